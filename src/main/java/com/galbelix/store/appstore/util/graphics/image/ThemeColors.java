package com.galbelix.store.appstore.util.graphics.image;

import com.galbelix.store.appstore.util.ResUtils;

/**
 * The corner radius of cards, buttons and images, in screen pixels. Callers read it under several
 * names (getStrokeColor, getBackgroundColor, getRadius, get...) and pass it where the drawables and
 * ImageLoader take a radius.
 */
public class ThemeColors {
    /** Passed as an ImageLoader radius: round with the theme's corner radius. */
    public static final int ROUNDED = -1;
    public static final int defaultRadius = ROUNDED;

    public static int getCornerRadius() {
        return ResUtils.dp(12);
    }

    public static int cornerRadius() {
        return getCornerRadius();
    }

    public static int getRadius() {
        return getCornerRadius();
    }

    public static int getStrokeColor() {
        return getCornerRadius();
    }

    public static int getBackgroundColor() {
        return getCornerRadius();
    }

    public static int get() {
        return getCornerRadius();
    }

    public static int getDefault() {
        return getCornerRadius();
    }
}
