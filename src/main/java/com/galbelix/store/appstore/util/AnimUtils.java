package com.galbelix.store.appstore.util;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.galbelix.store.appstore.AppStoreApplication;

/** Focus zooms and edge shakes shared by the views. */
public class AnimUtils {
    private static final int DURATION = 200;
    private static final float FOCUS_SCALE = 1.1f;

    public static Interpolator getInterpolator() {
        return new DecelerateInterpolator();
    }

    public static Interpolator getDefaultInterpolator() {
        return getInterpolator();
    }

    public static int getDuration() {
        return DURATION;
    }

    /** Scales view from one size to another; with animations off it jumps to the end size. */
    public static void scale(View view, float from, float to) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        if (AppStoreApplication.getInstance() != null && AppStoreApplication.getInstance().isSimpleMode()) {
            view.setScaleX(to);
            view.setScaleY(to);
            return;
        }
        view.setScaleX(from);
        view.setScaleY(from);
        view.animate().scaleX(to).scaleY(to).setDuration(DURATION).setInterpolator(getInterpolator()).start();
    }

    /** Grows view from its current size to scale. */
    public static void scaleUp(View view, float scale) {
        if (view != null) {
            scale(view, view.getScaleX(), scale);
        }
    }

    /** Shrinks view back to its natural size (scale names the size it had). */
    public static void scaleDown(View view, float scale) {
        if (view != null) {
            scale(view, view.getScaleX(), 1f);
        }
    }

    public static void scaleUp(View view) {
        scaleUp(view, FOCUS_SCALE);
    }

    public static void scaleDown(View view) {
        scaleDown(view, FOCUS_SCALE);
    }

    public static void zoomIn(View view, float scale) {
        scaleUp(view, scale);
    }

    public static void zoomOut(View view, float scale) {
        scaleDown(view, scale);
    }

    public static void zoomIn(View view) {
        scaleUp(view);
    }

    public static void zoomOut(View view) {
        scaleDown(view);
    }

    public static void focusIn(View view) {
        scaleUp(view);
    }

    public static void focusOut(View view) {
        scaleDown(view);
    }

    public static void animateFocusIn(View view) {
        scaleUp(view);
    }

    public static void animateFocusOut(View view) {
        scaleDown(view);
    }

    /** A short sideways shake: focus cannot go further that way. */
    public static void shakeHorizontal(View view) {
        shake(view, View.TRANSLATION_X);
    }

    /** A short up-down shake: focus cannot go further that way. */
    public static void shakeVertical(View view) {
        shake(view, View.TRANSLATION_Y);
    }

    public static void shake(View view) {
        shakeHorizontal(view);
    }

    private static void shake(View view, android.util.Property<View, Float> property) {
        if (view == null) {
            return;
        }
        float d = ResUtils.dp(10);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, 0, -d, d, -d / 2, d / 2, 0);
        animator.setDuration(400);
        animator.start();
    }
}
