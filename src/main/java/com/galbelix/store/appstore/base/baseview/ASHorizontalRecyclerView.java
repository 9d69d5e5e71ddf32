package com.galbelix.store.appstore.base.baseview;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.palaemon.leanback.a_2;

/** A horizontal grid list whose sizes, margins and paddings are given in 1920x1080 design pixels. */
public class ASHorizontalRecyclerView extends a_2 implements Gon {
    public ASHorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public ASHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, HORIZONTAL);
    }
}
