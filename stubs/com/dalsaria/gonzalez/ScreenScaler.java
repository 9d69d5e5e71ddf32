// Stand-in for the gonzalez library's ScreenScaler: scales sizes from a 1920x1080 design to the screen.
package com.dalsaria.gonzalez;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class ScreenScaler {
    public static final int DESIGN_WIDTH = 1920;
    public static final int DESIGN_HEIGHT = 1080;
    private static final ScreenScaler INSTANCE = new ScreenScaler();

    private ScreenScaler() {
    }

    public static ScreenScaler getInstance() {
        return INSTANCE;
    }

    /** The screen's long side, read each time so a configuration change is followed. */
    private static int screenWidth() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    private static int screenHeight() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    public int scaleX(float designPx) {
        return Math.round(designPx * screenWidth() / DESIGN_WIDTH);
    }

    public int scaleY(float designPx) {
        return Math.round(designPx * screenHeight() / DESIGN_HEIGHT);
    }
}
