// Stand-in for the palaemon library's base view (obfuscated f.d_2): a plain View.
package com.dalsaria.palaemon.f;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class d_2 extends View {
    public d_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
