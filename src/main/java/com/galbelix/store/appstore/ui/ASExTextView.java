package com.galbelix.store.appstore.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.store.appstore.base.baseview.ASTextView;

/** A title text view: one line, scrolled when it is longer than the view. */
public class ASExTextView extends ASTextView {
    public ASExTextView(Context context) {
        this(context, null);
    }

    public ASExTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startMarquee();
    }
}
