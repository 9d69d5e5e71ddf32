/*
 * Shows one web page full screen in a WebView, started through start() with the address in the
 * "url" extra. onCreate reads the address, inflates the layout, finds the WebView, configures it,
 * and then loads the page. This order matters because initWebSettings needs the view that
 * initViews assigns, and the client and JavaScript bridge must be set before the first load. The
 * back key steps through the page history before it closes the screen. onDestroy tears the WebView
 * down. The inner client cancels pages with certificate errors, sends non-http links to the
 * system, and refocuses the page after each load.
 */
package com.galbelix.store.appstore.ui.html;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalsaria.gonzalez.layout.GonFrameLayout;
import com.dalsaria.gonzalez.view.GonWebView;
import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.common.BaseActivity;
import com.galbelix.store.appstore.util.ViewVisibilityUtils;

public class HtmlActivity extends BaseActivity {

    /**
     * Exposed to page JavaScript under the name "Launcher" in initWebSettings; one instance lives
     * as long as the activity.
     */
    private JsBridge jsBridge = new JsBridge();

    private GonWebView webView;
    /**
     * Set from the "url" extra in onCreate; it is null when the extra is absent.
     */
    private String url;

    /**
     * Valid only after setContentView, since both ids are looked up in the inflated layout.
     */
    private void initViews() {
        webView = findViewById(R.id.activity_home_content);
        GonFrameLayout gonFrameLayout = findViewById(R.id.activity_home_root);
    }

    private void initWebSettings() {
        webView.setBackgroundResource(2131165508);
        // evaluateJavascript exists from API 19 (KitKat); older releases run the same call as a
        // javascript: URL instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("enable();", null);
        } else {
            webView.loadUrl("javascript:enable();");
        }
        webView.setFocusable(true);
        // The view takes key focus for D-pad navigation but does not take focus from touch.
        webView.setFocusableInTouchMode(false);
        WebSettings settings = webView.getSettings();
        //设置webView渲染的优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 设置JS可用
        settings.setJavaScriptEnabled(true);
        // 打开DOM存储
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode scales the page out to fit the view's width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 关闭webview自带的缩放功能
        settings.setBuiltInZoomControls(false);
        // 支持缩放
        settings.setSupportZoom(true);
        // 设置可以访问文件
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 启用竖直滚动条
        webView.setVerticalScrollBarEnabled(true);
        // 设置WebView的滚动条的style
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        // 设置缓存模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // LOAD_CACHE_ELSE_NETWORK uses a cached copy even when it is stale, and goes to the
            // network only on a cache miss, so a changed page can keep showing its old version.
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // From API 17, page scripts can call only the methods of the bridge annotated with
        // @JavascriptInterface.
        webView.addJavascriptInterface(jsBridge, "Launcher");
        webView.setWebViewClient(new HtmlWebViewClient());
    }

    /**
     * Any exception from the load is swallowed, so the screen stays open with nothing shown.
     */
    private void loadUrl() {
        //添加url
        try {
            webView.loadUrl(url);
        } catch (Exception e) {

        }
    }

    /**
     * A null or empty URL starts nothing. NEW_TASK lets a non-Activity context, such as the
     * application, start this screen.
     */
    public static void start(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, HtmlActivity.class);
            intent.putExtra("url", url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            finish();
            return;
        }
        // Read before the view setup below, so that loadUrl has the address when it runs.
        url = getIntent().getStringExtra("url");
        setContentView(R.layout.activity_html);
        initViews();
        initWebSettings();
        loadUrl();
    }

    /**
     * Detaches the view, stops loading, clears history, turns off JavaScript and drops child
     * views, and calls destroy last, because the WebView cannot be used after destroy.
     */
    private void releaseWebView() {
        if (null != webView) {
            if (null != webView.getParent()) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.stopLoading();
            webView.clearHistory();
            webView.getSettings().setJavaScriptEnabled(false);
            if (webView.getChildCount() > 0) {
                webView.removeAllViews();
            }
            webView.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's own history first, and the activity finishes only when there is
        // no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView while the activity is still valid, before the base class finishes
        // destruction.
        releaseWebView();
        super.onDestroy();
    }

    private class HtmlWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ViewVisibilityUtils.show(view);
            //重新获取focus
            webView.requestFocus();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            String reString = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                reString = "ReceivedError:" + error.getDescription().toString();
            }
            if (webView.getParent() != null) {
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // No prompt is shown, so any page with a certificate problem simply does not load.
            handler.cancel();//证书错误时取消加载
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String newUrl = url;
            //非http/https开头的链接交给系统处理
            if (!newUrl.startsWith("http:") && !newUrl.startsWith("https:")) {
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
