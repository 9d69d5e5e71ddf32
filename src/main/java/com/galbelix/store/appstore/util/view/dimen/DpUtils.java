package com.galbelix.store.appstore.util.view.dimen;

import com.galbelix.store.appstore.util.ResUtils;

/** ResUtils' design-pixel scaling under the DpUtils name, plus corner radii. */
public class DpUtils extends ResUtils {

    public static int toDp(int designPx) {
        return scaleX(designPx);
    }

    public static int cornerRadius(int designPx) {
        return scaleX(designPx);
    }
}
