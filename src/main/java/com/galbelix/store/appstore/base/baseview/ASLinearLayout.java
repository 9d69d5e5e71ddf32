package com.galbelix.store.appstore.base.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A LinearLayout whose sizes, margins and paddings are given in 1920x1080 design pixels. */
public class ASLinearLayout extends LinearLayout implements Gon {
    public ASLinearLayout(Context context) {
        super(context);
    }

    public ASLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ASLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
