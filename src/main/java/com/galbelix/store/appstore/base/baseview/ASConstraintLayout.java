package com.galbelix.store.appstore.base.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout whose sizes, margins and paddings are given in 1920x1080 design pixels. A RelativeLayout:
 * ConstraintLayout is not in the build.
 */
public class ASConstraintLayout extends RelativeLayout implements Gon {
    public ASConstraintLayout(Context context) {
        super(context);
    }

    public ASConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ASConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
