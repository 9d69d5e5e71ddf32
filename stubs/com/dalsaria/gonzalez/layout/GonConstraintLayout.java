// Stand-in for the gonzalez library's GonConstraintLayout: a RelativeLayout (no ConstraintLayout in the build).
package com.dalsaria.gonzalez.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class GonConstraintLayout extends RelativeLayout {
    public GonConstraintLayout(Context context) {
        super(context);
    }

    public GonConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
