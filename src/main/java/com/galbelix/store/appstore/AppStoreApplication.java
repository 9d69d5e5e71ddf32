package com.galbelix.store.appstore;

import android.app.Application;

public class AppStoreApplication extends Application {
    private static AppStoreApplication instance;

    public static AppStoreApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
