package com.galbelix.store.appstore.base.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A View whose sizes, margins and paddings are given in 1920x1080 design pixels. */
public class ASView extends View implements Gon {
    public ASView(Context context) {
        super(context);
    }

    public ASView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ASView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The same margin on all four sides. */
    public void setGonMargin(int margin) {
        setGonMargin(margin, margin, margin, margin);
    }
}
