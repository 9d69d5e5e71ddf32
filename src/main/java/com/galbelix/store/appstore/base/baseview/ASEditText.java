package com.galbelix.store.appstore.base.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;

/** A EditText whose sizes, margins and paddings are given in 1920x1080 design pixels. */
public class ASEditText extends EditText implements Gon {
    public ASEditText(Context context) {
        super(context);
    }

    public ASEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ASEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The height in screen pixels (a LayoutParams constant when not fixed). */
    public int getGonHeight() {
        return getLayoutParams() == null ? 0 : getLayoutParams().height;
    }

    /** The top margin in screen pixels. */
    public int getGonMarginTop() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        return lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).topMargin : 0;
    }
}
