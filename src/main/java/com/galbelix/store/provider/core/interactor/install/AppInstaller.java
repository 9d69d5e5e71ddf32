package com.galbelix.store.provider.core.interactor.install;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.galbelix.store.provider.business.utils.FileUtils;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer, and starts installed apps. The system's package
 * added broadcast (see CarpoReceiver) tells when an install is done.
 */
public class AppInstaller {
    private static final AppInstaller INSTANCE = new AppInstaller();

    public static AppInstaller getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the system installer on the APK at path. False when the file is missing or nothing
     * handles the install intent. downloadId and packageName name the download being installed.
     */
    public boolean install(Context context, String downloadId, String path, String packageName) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUtils.getUri(context, new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return start(context, intent);
    }

    /** Starts the app through its (TV, else ordinary) launch intent. False when it has none. */
    public boolean open(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLeanbackLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = pm.getLaunchIntentForPackage(packageName);
        }
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(context, intent);
    }

    private static boolean start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
