package com.galbelix.store.appstore.util.drawable;

/** Holds ThemeColors for callers that name it ImageHelper.ThemeColors. */
public final class ImageHelper {
    private ImageHelper() {
    }

    public static class ThemeColors extends com.galbelix.store.appstore.util.graphics.image.ThemeColors {
    }
}
