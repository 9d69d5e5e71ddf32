/*
 * Two lazily made instances, one per file name, hand out the SharedPreferences of that name; only
 * the name is kept, and the preferences are looked up on each getPreferences call through
 * AppComponent's context.
 */
package com.galbelix.store.provider.dal.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.galbelix.store.provider.core.app.AppComponent;

/**
 * A named SharedPreferences file: the app's settings, or its cache.
 */
public class PrefsStore {
    private static PrefsStore settings;
    private static PrefsStore cache;

    private final String name;

    private PrefsStore(String name) {
        this.name = name;
    }

    public static synchronized PrefsStore getInstance() {
        if (settings == null) settings = new PrefsStore("app_settings");
        return settings;
    }

    public static synchronized PrefsStore getCache() {
        if (cache == null) cache = new PrefsStore("app_cache");
        return cache;
    }

    public SharedPreferences getPreferences() {
        // Needs AppComponent's context to be set by the time of the call; the lookup is repeated
        // on each call rather than cached here.
        return AppComponent.getInstance().getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
