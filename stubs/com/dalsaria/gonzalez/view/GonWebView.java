// Stand-in for the gonzalez library's GonWebView: a WebView.
package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class GonWebView extends WebView {
    public GonWebView(Context context) {
        super(context);
    }

    public GonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
