// Stand-in for SeizeRecyclerView's attacher ViewHolderOwner (obfuscated f.d_2): a = createViewHolder.
package com.wangjie.seizerecyclerview.f;

import android.content.Context;
import android.view.ViewGroup;

import com.wangjie.seizerecyclerview.c_2;

public abstract class d_2 {
    protected final Context context;

    public d_2(Context context) {
        this.context = context;
    }

    public abstract c_2 a(ViewGroup parent);
}
