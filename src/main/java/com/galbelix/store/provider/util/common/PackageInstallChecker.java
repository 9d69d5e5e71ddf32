package com.galbelix.store.provider.util.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galbelix.store.appstore.AppStoreApplication;
import com.galbelix.store.provider.dal.net.http.entity.base.RankApp;

/**
 * Says from the package manager whether a store app is not installed, installed, or installed in
 * an older version than the store's (update).
 */
public final class PackageInstallChecker {
    private PackageInstallChecker() {
    }

    /**
     * update when the store's version code is above the installed one, or the store's version
     * name (if given) is newer than the installed one; installed otherwise.
     */
    public static RankApp.AppStatus getAppStatus(String packageName, long versionCode, String versionName) {
        PackageInfo info = packageInfo(AppStoreApplication.getInstance(), packageName);
        if (info == null) {
            return RankApp.AppStatus.notInstalled;
        }
        if (versionCode > info.versionCode
                || (versionName != null && !versionName.isEmpty() && isNewerVersion(info.versionName, versionName))) {
            return RankApp.AppStatus.update;
        }
        return RankApp.AppStatus.installed;
    }

    public static boolean isInstalled(Context context, String packageName) {
        return packageInfo(context, packageName) != null;
    }

    public static boolean isNotInstalled(String packageName) {
        return !isInstalled(AppStoreApplication.getInstance(), packageName);
    }

    /** Null when not installed. */
    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return info == null ? null : info.versionName;
    }

    /**
     * Compares dotted version names number by number: "1.10" is newer than "1.9", "2.0.1" than
     * "2.0". An empty candidate is never newer; anything is newer than a missing installed name.
     */
    public static boolean isNewerVersion(String installed, String candidate) {
        if (candidate == null || candidate.trim().isEmpty()) {
            return false;
        }
        if (installed == null || installed.trim().isEmpty()) {
            return true;
        }
        String[] a = installed.trim().split("[^0-9]+");
        String[] b = candidate.trim().split("[^0-9]+");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length && !a[i].isEmpty() ? Long.parseLong(a[i]) : 0;
            long y = i < b.length && !b[i].isEmpty() ? Long.parseLong(b[i]) : 0;
            if (x != y) {
                return y > x;
            }
        }
        return false;
    }

    private static PackageInfo packageInfo(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
