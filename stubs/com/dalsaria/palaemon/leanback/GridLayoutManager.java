// Stand-in for palaemon's leanback GridLayoutManager: androidx GridLayoutManager; n2 = first visible position.
package com.dalsaria.palaemon.leanback;

import android.content.Context;

public class GridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager {
    public GridLayoutManager(Context context, int spanCount, int orientation) {
        super(context, spanCount, orientation, false);
    }

    public int n2() {
        return findFirstVisibleItemPosition();
    }
}
