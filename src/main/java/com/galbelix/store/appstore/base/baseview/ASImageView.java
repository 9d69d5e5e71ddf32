package com.galbelix.store.appstore.base.baseview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/** A ImageView whose sizes, margins and paddings are given in 1920x1080 design pixels. */
public class ASImageView extends ImageView implements Gon {
    public ASImageView(Context context) {
        super(context);
    }

    public ASImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ASImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Clips the image and background to rounded corners of radius screen pixels. */
    public void setRadius(final int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(radius > 0);
    }

    /** Redraws after the drawable or background was changed from outside. */
    public void refresh() {
        invalidate();
    }

    public void refreshDisplay() {
        refresh();
    }
}
