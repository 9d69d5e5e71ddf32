package com.galbelix.store.appstore.base.baseview;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.palaemon.leanback.a_2;

/** A vertical grid list whose sizes, margins and paddings are given in 1920x1080 design pixels. */
public class ASVerticalRecyclerView extends a_2 implements Gon {
    public ASVerticalRecyclerView(Context context) {
        this(context, null);
    }

    public ASVerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, VERTICAL);
    }
}
