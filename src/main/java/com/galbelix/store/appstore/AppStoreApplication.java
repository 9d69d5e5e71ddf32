package com.galbelix.store.appstore;

import android.app.Application;

public class AppStoreApplication extends Application {
    private static AppStoreApplication instance;

    /** 0 turns rolling images, fades and the other decorative animations off. */
    public int performanceLevel = 1;
    /** 1 when the settings leave animations on, 0 when they turn them off. */
    public int animationEnabled = 1;
    /** Focus fades start from 0.4 instead of 0.2. */
    public boolean strongEffect;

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

    /** True when views skip their fades and show the end state at once. */
    public boolean isSimpleMode() {
        return performanceLevel == 0 || animationEnabled == 0;
    }

    public boolean isDarkMode() {
        return isSimpleMode();
    }

    public boolean isDarkTheme() {
        return isSimpleMode();
    }

    public boolean isAnimationDisabled() {
        return isSimpleMode();
    }

    public boolean isLowPerformance() {
        return isSimpleMode();
    }

    /** True when focus fades start from 0.4 rather than 0.2. */
    public boolean isStrongEffect() {
        return strongEffect;
    }

    public boolean isLargeMode() {
        return strongEffect;
    }

    public boolean isLargeScreen() {
        return strongEffect;
    }

    public boolean isLightTheme() {
        return strongEffect;
    }
}
