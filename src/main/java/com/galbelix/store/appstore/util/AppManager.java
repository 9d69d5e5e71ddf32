package com.galbelix.store.appstore.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.galbelix.store.provider.core.interactor.download.DownloadManager;
import com.galbelix.store.provider.core.interactor.install.AppInstaller;
import com.galbelix.store.provider.dal.net.http.entity.base.RankApp;
import com.galbelix.store.provider.util.common.PackageInstallChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens and uninstalls apps on the device, tells whether the store has a newer version, and keeps
 * the app's own open activities so a restart can finish them all.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /** Called once by the application, so finishAllActivities knows every open screen. */
    public void attach(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /** Starts the app; throws IllegalStateException when it cannot be started. */
    public void openApp(Context context, String packageName) {
        if (!AppInstaller.getInstance().open(context, packageName)) {
            throw new IllegalStateException("cannot open " + packageName);
        }
    }

    /**
     * Asks the system to uninstall the package (ACTION_DELETE). With deleteFile the download of
     * downloadId and its APK are removed too.
     */
    public void uninstall(Context context, String downloadId, String packageName, boolean deleteFile) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (deleteFile) {
            DownloadManager.getInstance().remove(downloadId);
        }
    }

    /** True when the package is installed and version (a version name) is newer. */
    public boolean needUpdate(String packageName, String version) {
        return PackageInstallChecker.getAppStatus(packageName, 0, version) == RankApp.AppStatus.update;
    }

    public void finishAllActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
