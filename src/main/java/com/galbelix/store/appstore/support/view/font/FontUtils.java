package com.galbelix.store.appstore.support.view.font;

import android.graphics.Typeface;

/** The app's typefaces: TITLE (also INSTANCE and FontLoader) for titles, NUMBER for figures. */
public enum FontUtils {
    INSTANCE("sans-serif-medium"),
    TITLE("sans-serif-medium"),
    NUMBER("sans-serif-condensed");

    private final String family;

    FontUtils(String family) {
        this.family = family;
    }

    public Typeface getTypeface() {
        return Typeface.create(family, Typeface.NORMAL);
    }

    public static final class FontLoader {
        private FontLoader() {
        }

        public static Typeface getTypeface() {
            return TITLE.getTypeface();
        }
    }
}
