/*
 * Process-wide holder reached through getInstance and created lazily with double-checked locking
 * on a volatile field, so every thread sees one fully built object. It owns one AppRepository and
 * one UserRepository and takes its context from the AppStoreApplication instance.
 */
package com.galbelix.store.provider.core.app;

import android.app.Application;
import android.content.Context;

import com.galbelix.store.appstore.AppStoreApplication;
import com.galbelix.store.provider.core.inject.app.AppRepository;
import com.galbelix.store.provider.core.inject.user.UserRepository;

/**
 * The app's component: its context and the two injection repositories, written by hand in the
 * style of a Dagger component.
 */
public final class AppComponent {
    private static volatile AppComponent instance;

    public final AppRepository appRepository = new AppRepository();
    public final UserRepository userRepository = new UserRepository();

    private AppComponent() {
    }

    public static AppComponent getInstance() {
        if (instance == null) {
            synchronized (AppComponent.class) {
                if (instance == null) instance = new AppComponent();
            }
        }
        return instance;
    }

    /**
     * Reads the application instance again on each call instead of storing it.
     */
    public Application getApplication() {
        return AppStoreApplication.getInstance();
    }

    public Context getContext() {
        return getApplication();
    }
}
