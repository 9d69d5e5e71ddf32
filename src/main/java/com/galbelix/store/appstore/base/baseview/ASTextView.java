package com.galbelix.store.appstore.base.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ASTextView extends TextView {
    public ASTextView(Context context) {
        super(context);
    }

    public ASTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
