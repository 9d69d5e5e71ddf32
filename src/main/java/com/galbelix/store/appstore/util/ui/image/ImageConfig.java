package com.galbelix.store.appstore.util.ui.image;

import com.galbelix.store.appstore.util.graphics.image.ThemeColors;

/** ThemeColors under the name ImageConfig. */
public class ImageConfig extends ThemeColors {
}
