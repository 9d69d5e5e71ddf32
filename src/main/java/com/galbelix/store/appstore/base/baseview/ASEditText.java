package com.galbelix.store.appstore.base.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;

/** A EditText whose sizes, margins and paddings are given in 1920x1080 design pixels. */
public class ASEditText extends EditText {
    public ASEditText(Context context) {
        super(context);
    }

    public ASEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ASEditText(Context context, AttributeSet attrs, int defStyleAttr) {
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
