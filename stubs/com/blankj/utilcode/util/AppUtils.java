package com.blankj.utilcode.util;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for AndroidUtilCode's AppUtils (com.blankj.utilcode, not served by any registry): only
 * the members the app calls, read from the package manager. The obfuscated name c_2 used by one
 * caller points here.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static boolean isAppInstalled(String packageName) {
        return packageInfo(packageName) != null;
    }

    /** -1 when the package is not installed. */
    public static long getAppVersionCode(String packageName) {
        PackageInfo info = packageInfo(packageName);
        return info == null ? -1 : info.versionCode;
    }

    private static PackageInfo packageInfo(String packageName) {
        if (packageName == null || packageName.trim().isEmpty()) {
            return null;
        }
        try {
            return getApp().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Like the library's Utils.getApp(): the running application, read from ActivityThread. */
    private static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
