package com.galbelix.store.appstore.base.baseview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;
import android.text.TextUtils;
import android.util.TypedValue;

/** A TextView whose sizes, margins and paddings are given in 1920x1080 design pixels. */
public class ASTextView extends TextView {
    public ASTextView(Context context) {
        super(context);
    }

    public ASTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ASTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGonSize(int width, int height) {
        Gon.size(this, width, height);
    }

    public void setGonWidth(int width) {
        Gon.width(this, width);
    }

    public void setGonHeight(int height) {
        Gon.height(this, height);
    }

    public void setGonMargin(int left, int top, int right, int bottom) {
        Gon.margin(this, left, top, right, bottom);
    }

    public void setGonMarginLeft(int left) {
        Gon.margin(this, left, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public void setGonMarginTop(int top) {
        Gon.margin(this, Integer.MIN_VALUE, top, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public void setGonMarginRight(int right) {
        Gon.margin(this, Integer.MIN_VALUE, Integer.MIN_VALUE, right, Integer.MIN_VALUE);
    }

    public void setGonMarginBottom(int bottom) {
        Gon.margin(this, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, bottom);
    }

    public void setGonPaddingLeft(int left) {
        Gon.padding(this, left, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public void setGonPaddingTop(int top) {
        Gon.padding(this, Integer.MIN_VALUE, top, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public void setGonPaddingRight(int right) {
        Gon.padding(this, Integer.MIN_VALUE, Integer.MIN_VALUE, right, Integer.MIN_VALUE);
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
