// Stand-in for SeizeRecyclerView's view holder base: a RecyclerView.ViewHolder that remembers its SeizePosition.
package com.wangjie.seizerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SeizeViewHolder extends RecyclerView.ViewHolder {
    /** The item view (the library's obfuscated name for itemView). */
    public final View c;
    SeizePosition seizePosition;

    public SeizeViewHolder(View itemView) {
        super(itemView);
        c = itemView;
    }
}
