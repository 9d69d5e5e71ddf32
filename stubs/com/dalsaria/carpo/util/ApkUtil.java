package com.dalsaria.carpo.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Stand-in for the maker's carpo library's ApkUtil (not served by any registry): reads an APK
 * file's package info through the PackageManager. Only the member the app calls.
 */
public final class ApkUtil {
    private ApkUtil() {
    }

    /** The archive's package info, null when the file is no readable APK. */
    public static PackageInfo getPackageInfo(Context context, String apkPath) {
        return context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
    }
}
