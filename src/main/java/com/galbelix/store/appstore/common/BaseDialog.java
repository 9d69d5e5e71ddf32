package com.galbelix.store.appstore.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's dialogs: no title, rootView is the content's root, and setFullScreen makes the
 * window cover the screen over a transparent background.
 */
public class BaseDialog extends Dialog {
    protected View rootView;
    /** The same view as rootView. */
    protected View backgroundView;
    private boolean fullScreen;

    public BaseDialog(Context context) {
        this(context, 0);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        rootView = view;
        backgroundView = view;
        super.setContentView(view);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    /** false leaves the screen behind the dialog undimmed. */
    public void setDimBackground(boolean dim) {
        if (getWindow() == null) {
            return;
        }
        if (dim) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /** Drops the listeners once the dialog is done with, so it holds no screen. */
    public void release() {
        setOnDismissListener(null);
        setOnCancelListener(null);
    }

    /** Called by subclasses when the dialog is given up (Back or a cancel button). */
    public void onCancel() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (fullScreen && window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
