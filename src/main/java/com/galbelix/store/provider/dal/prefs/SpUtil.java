/*
 * Gives typed get and put wrappers over the settings file of PrefsStore.getInstance(), fetching
 * the preferences anew on each call. SpKey lists the key names used for settings. Writes go
 * through apply, which returns before the file is written, except clear, which uses commit and so
 * finishes the write before returning.
 */
package com.galbelix.store.provider.dal.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in the preferences of PrefsStore.getInstance().
 */
public final class SpUtil {
    private SpUtil() {
    }

    /** Keys of the settings. */
    public static final class SpKey {
        public static final String SP_KEY_ANIMATION = "animation";
        public static final String SP_KEY_HOME_NAV = "home_nav";
        public static final String SP_KEY_HOME_TITLE_GUIDE = "home_title_guide";
        public static final String SP_KEY_IS_LAST_VERSION = "is_last_version";
        public static final String SP_KEY_LANGUAGE = "language";
        public static final String SP_KEY_NIGHT_MODE = "night_mode";
        public static final String SP_KEY_SERVICES_PROTOCOL = "services_protocol";
        public static final String SP_KEY_UPDATE_REMINDER = "update_reminder";
        public static final String SP_KEY_USER_AGREEMENT = "user_agreement";
    }

    /**
     * Every method goes through here, so all keys, including the MIME-type keys of
     * setDefaultOpenApp, live in the same file.
     */
    private static SharedPreferences sp() {
        return PrefsStore.getInstance().getPreferences();
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    /** Removes every setting. */
    public static void clear(Context context) {
        // Also drops the remembered default open apps, since they share this file.
        sp().edit().clear().commit();
    }

    /** Remembers the app that opens files of mimeType; the key is the MIME type itself. */
    public static void setDefaultOpenApp(String mimeType, String packageName) {
        // A null MIME type writes nothing; a null packageName goes through putString, which on
        // this editor removes the key.
        if (mimeType != null) putString(mimeType, packageName);
    }
}
