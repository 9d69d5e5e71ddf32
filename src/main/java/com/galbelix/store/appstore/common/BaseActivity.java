package com.galbelix.store.appstore.common;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galbelix.store.appstore.AppStoreApplication;
import com.galbelix.store.appstore.R;

/** Base of the app's screens. */
public class BaseActivity extends Activity implements com.dalsaria.mvparchitecture.viewer.Viewer {
    private ActivityComponent activityComponent;

    /** The component that injects this screen's presenters (see ActivityComponent). */
    public ActivityComponent getActivityComponent() {
        if (activityComponent == null) {
            activityComponent = new ActivityComponent(this);
        }
        return activityComponent;
    }

    /** The same component, under the name the viewer screens use. */
    public ActivityComponent getViewerComponent() {
        return getActivityComponent();
    }

    private View loadingView;
    private View errorView;
    private long pageStartTime;

    /** Shows the screen in the language of the settings. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStoreApplication.getInstance().updateLanguage(this);
        super.onCreate(savedInstanceState);
    }

    /** Called after the night mode setting changed, before the screen is recreated. */
    public void onNightModeChanged() {
    }

    /** Shows a spinner over the screen until cancelLoadingDialog(). */
    @Override
    public void showLoadingDialog(String text) {
        if (loadingView == null) {
            loadingView = new ProgressBar(this);
            content().addView(loadingView, new FrameLayout.LayoutParams(96, 96, Gravity.CENTER));
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingView != null) {
            content().removeView(loadingView);
            loadingView = null;
        }
    }

    /** Covers the screen with an error message; with retry, a focused Retry button calls onRetry(). */
    public void showErrorView(boolean retry) {
        hideErrorView();
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setBackgroundColor(0xF014181D);
        panel.setClickable(true);
        TextView message = new TextView(this);
        message.setText(R.string.screen_error_text);
        message.setTextColor(Color.WHITE);
        message.setTextSize(24);
        panel.addView(message);
        if (retry) {
            TextView button = new TextView(this);
            button.setText(R.string.screen_error_retry);
            button.setTextColor(Color.WHITE);
            button.setTextSize(22);
            button.setPadding(48, 16, 48, 16);
            button.setFocusable(true);
            button.setOnFocusChangeListener((v, focused) -> v.setBackgroundColor(focused ? 0xFF2F7CF6 : 0xFF3A4452));
            button.setBackgroundColor(0xFF3A4452);
            button.setOnClickListener(v -> onRetry());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = 40;
            panel.addView(button, lp);
            button.requestFocus();
        }
        errorView = panel;
        content().addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (retry) {
            panel.getChildAt(1).requestFocus();
        }
    }

    public void hideErrorView() {
        if (errorView != null) {
            content().removeView(errorView);
            errorView = null;
        }
    }

    /** The error view's Retry; screens reload here. */
    public void onRetry() {
    }

    /** Marks when the screen became visible, for stay-time reports. */
    public void markPageStart() {
        pageStartTime = System.currentTimeMillis();
    }

    public long getPageStartTime() {
        return pageStartTime;
    }

    private ViewGroup content() {
        return findViewById(android.R.id.content);
    }
}
