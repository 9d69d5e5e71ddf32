package com.galbelix.store.appstore.base.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout whose sizes, margins and paddings are given in 1920x1080 design pixels. */
public class ASFrameLayout extends FrameLayout implements Gon {
    public ASFrameLayout(Context context) {
        super(context);
    }

    public ASFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ASFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
