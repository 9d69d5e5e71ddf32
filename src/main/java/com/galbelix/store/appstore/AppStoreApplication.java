package com.galbelix.store.appstore;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.galbelix.store.provider.dal.prefs.SpUtil;

import java.io.File;
import java.util.Locale;

public class AppStoreApplication extends Application {
    private static AppStoreApplication instance;

    /** 0 turns rolling images, fades and the other decorative animations off. */
    public int performanceLevel = 1;
    /** 1 when the settings leave animations on, 0 when they turn them off. */
    public int animationEnabled = 1;
    /** Focus fades start from 0.4 instead of 0.2. */
    public boolean strongEffect;
    /** The language the screens show (a locale tag), set by updateLanguage. */
    public String languageCode = "";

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

    /**
     * Applies the language setting (SP_KEY_LANGUAGE: 12 the system's, 0 English, 1 Arabic, 2 French,
     * 3 Farsi, 4 German, 5 Italian, 6 Portuguese, 7 Russian, 8 Spanish, 9 and 10 Chinese traditional
     * and simplified, 11 Turkish) to the application's and the context's resources.
     */
    public void updateLanguage(Context context) {
        String[] tags = {"en", "ar", "fr", "fa", "de", "it", "pt", "ru", "es", "zh-TW", "zh-CN", "tr"};
        int value = SpUtil.getInt(SpUtil.SpKey.SP_KEY_LANGUAGE, 12);
        Locale locale = value >= 0 && value < tags.length ? Locale.forLanguageTag(tags[value])
                : Resources.getSystem().getConfiguration().getLocales().get(0);
        languageCode = locale.toLanguageTag();
        applyLocale(getResources(), locale);
        if (context != null && context.getResources() != getResources()) {
            applyLocale(context.getResources(), locale);
        }
    }

    private static void applyLocale(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** Deletes the files in the app's cache folder. */
    public void clearCache(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** Puts the in-memory settings back to their defaults. */
    public void resetData() {
        animationEnabled = 1;
        performanceLevel = 1;
        strongEffect = false;
    }

    /** No VIP session in this build: the ranking screen's VIP background stays off. */
    public boolean isVip() {
        return false;
    }
}
