package com.galbelix.store.appstore.base.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A View whose sizes, margins and paddings are given in 1920x1080 design pixels. */
public class ASView extends View {
    public ASView(Context context) {
        super(context);
    }

    public ASView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ASView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    /** The same margin on all four sides. */
    public void setGonMargin(int margin) {
        setGonMargin(margin, margin, margin, margin);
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
}
