// Stand-in for SeizeRecyclerView's BaseViewHolder (obfuscated c_2): U = onBindViewHolder, T = getSeizePosition.
package com.wangjie.seizerecyclerview;

import android.view.View;

public class c_2 extends SeizeViewHolder {

    public c_2(View itemView) {
        super(itemView);
    }

    /** Called by the adapter with this holder and its position each time it is bound. */
    public void U(c_2 holder, SeizePosition position) {
    }

    /** Called by the adapter when the holder is recycled. */
    public void e0() {
    }

    public SeizePosition T() {
        return seizePosition;
    }

    /** The adapter's entry: stores the position, then binds. */
    public void bind(SeizePosition position) {
        seizePosition = position;
        U(this, position);
    }
}
