package com.galbelix.store.appstore.base.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.util.graphics.image.ThemeColors;
import com.galbelix.store.appstore.util.view.DrawableUtils;

/** A RelativeLayout whose sizes, margins and paddings are given in 1920x1080 design pixels. */
public class ASRelativeLayout extends RelativeLayout implements Gon {
    public ASRelativeLayout(Context context) {
        super(context);
    }

    public ASRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ASRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Same as setGonSize. */
    public void setItemSize(int width, int height) {
        setGonSize(width, height);
    }

    /** Same as setGonSize. */
    public void setLayoutSize(int width, int height) {
        setGonSize(width, height);
    }

    /** The height in screen pixels (a LayoutParams constant when not fixed). */
    public int getGonHeight() {
        return getLayoutParams() == null ? 0 : getLayoutParams().height;
    }

    /** The top margin in screen pixels. */
    public int getGonMarginTop() {
        android.view.ViewGroup.LayoutParams lp = getLayoutParams();
        return lp instanceof MarginLayoutParams ? ((MarginLayoutParams) lp).topMargin : 0;
    }

    /** Gives the layout the rounded dialog background. */
    public void initBackground() {
        setBackground(DrawableUtils.createRoundDrawable(getContext().getColor(R.color.as_dialog_background),
            ThemeColors.getCornerRadius()));
    }

    /** Lays the children out again after one of them changed visibility or size. */
    public void refreshLayout() {
        requestLayout();
        invalidate();
    }
}
