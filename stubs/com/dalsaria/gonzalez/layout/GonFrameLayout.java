// Stand-in for the gonzalez library's GonFrameLayout: a FrameLayout.
package com.dalsaria.gonzalez.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GonFrameLayout extends FrameLayout {
    public GonFrameLayout(Context context) {
        super(context);
    }

    public GonFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
