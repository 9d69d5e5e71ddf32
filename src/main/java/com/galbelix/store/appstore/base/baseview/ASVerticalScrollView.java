package com.galbelix.store.appstore.base.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView whose sizes, margins and paddings are given in 1920x1080 design pixels. */
public class ASVerticalScrollView extends ScrollView implements Gon {
    public ASVerticalScrollView(Context context) {
        super(context);
    }

    public ASVerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ASVerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Told of every scroll: new and old left and top. */
    public interface OnScrollChanged {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollChanged onScrollChanged;

    public void setOnScrollChanged(OnScrollChanged listener) {
        onScrollChanged = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChanged != null) {
            onScrollChanged.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
