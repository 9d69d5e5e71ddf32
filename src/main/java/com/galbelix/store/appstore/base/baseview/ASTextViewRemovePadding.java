package com.galbelix.store.appstore.base.baseview;

import android.content.Context;
import android.util.AttributeSet;

/** An ASTextView without font padding, so the text sits on its box. */
public class ASTextViewRemovePadding extends ASTextView {
    public ASTextViewRemovePadding(Context context) {
        super(context);
    }

    public ASTextViewRemovePadding(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ASTextViewRemovePadding(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    {
        setIncludeFontPadding(false);
    }
}
