package com.galbelix.store.provider.core.app.version;

import com.galbelix.store.provider.core.app.AppComponent;

/**
 * Versions of installed apps.
 */
public final class AppVersionHelper {
    private AppVersionHelper() {
    }

    /** The installed version name of packageName, or "" when it is not installed. */
    public static String getVersion(String packageName) {
        try {
            String name = AppComponent.getInstance().getContext().getPackageManager()
                    .getPackageInfo(packageName, 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
