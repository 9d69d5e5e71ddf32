package com.galbelix.store.appstore.util.graphics.image;

import com.galbelix.store.appstore.util.ResUtils;

/**
 * The corner radius of cards, buttons and images, in screen pixels, passed where the drawables and
 * ImageLoader take a radius.
 */
public class ThemeColors {
    /** Passed as an ImageLoader radius: round with the theme's corner radius. */
    public static final int ROUNDED = -1;

    public static int getCornerRadius() {
        return ResUtils.dp(12);
    }
}
