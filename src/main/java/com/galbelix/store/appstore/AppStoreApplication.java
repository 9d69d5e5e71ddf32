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
        com.galbelix.store.provider.bll.application.configuration.carpo.CarpoReceiver.register(this);
        com.galbelix.store.appstore.util.AppManager.getInstance().attach(this);
    }
}
