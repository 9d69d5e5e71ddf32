package com.galbelix.store.appstore.base.baseview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;
import android.text.TextUtils;
import android.util.TypedValue;

/** A TextView whose sizes, margins and paddings are given in 1920x1080 design pixels. */
public class ASTextView extends TextView implements Gon {
    public ASTextView(Context context) {
        super(context);
    }

    public ASTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ASTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Text size in design pixels. */
    public void setGonTextSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, Gon.x(size));
    }

    /** Scrolls a text that does not fit, on one line, until stopMarquee. */
    public void startMarquee() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    public void stopMarquee() {
        setSelected(false);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /** drawable at the text's left, width x height screen pixels, padding pixels from the text. */
    public void setDrawableLeft(Drawable drawable, int padding, int width, int height) {
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
        }
        setCompoundDrawablePadding(padding);
        setCompoundDrawables(drawable, null, null, null);
    }

    /** Width and height of the text box, in design pixels. */
    public void setTextWidth(int width, int height) {
        setGonSize(width, height);
    }

    /** Focused text: bold and fully opaque. */
    public void applyFocusedStyle() {
        setTypeface(Typeface.DEFAULT_BOLD);
        setAlpha(1f);
    }

    /** Unfocused text: regular and dimmed. */
    public void applyNormalStyle() {
        setTypeface(Typeface.DEFAULT);
        setAlpha(0.7f);
    }
}
