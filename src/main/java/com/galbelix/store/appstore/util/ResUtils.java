package com.galbelix.store.appstore.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.dalsaria.gonzalez.ScreenScaler;
import com.galbelix.store.appstore.AppStoreApplication;

/**
 * Resources and sizes. Sizes are given in pixels of a 1920x1080 design and come back in screen
 * pixels: dp across, scaleY down.
 */
public class ResUtils {
    private static long lastClickTime;

    public static int getColor(Context context, int colorRes) {
        return context.getColor(colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return context.getDrawable(drawableRes);
    }

    public static String getString(int stringRes) {
        return AppStoreApplication.getInstance().getString(stringRes);
    }

    /** color with its alpha multiplied by fraction (0..1), for fades. */
    public static int blendColor(float fraction, int color) {
        float f = Math.max(0f, Math.min(1f, fraction));
        return Color.argb(Math.round(Color.alpha(color) * f), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int alphaColor(float fraction, int color) {
        return blendColor(fraction, color);
    }

    public static int applyAlpha(float fraction, int color) {
        return blendColor(fraction, color);
    }

    /** Horizontal design pixels to screen pixels. */
    public static int dp(int designPx) {
        return ScreenScaler.getInstance().scaleX(designPx);
    }

    /** Vertical design pixels to screen pixels. */
    public static int scaleY(int designPx) {
        return ScreenScaler.getInstance().scaleY(designPx);
    }

    /** True when called again within 500 ms of the last call that returned false. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
