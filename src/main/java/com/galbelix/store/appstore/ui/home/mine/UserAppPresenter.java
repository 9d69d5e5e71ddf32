/*
 * Finds the apps the user installed that can be opened from the launcher and passes them to the
 * view. loadUserApps reads every installed package, keeps the non-system ones that own a launcher
 * activity, drops this app's own package and hands the list to the view. The view is held only
 * weakly. Any Throwable on the way is only printed.
 */
package com.galbelix.store.appstore.ui.home.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.dalsaria.mvparchitecture.presenter.Presenter;
import com.dalsaria.mvparchitecture.viewer.Viewer;
import com.galbelix.store.appstore.core.presenter.BasePresenter;
import com.galbelix.store.provider.remote.api.HomeApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UserAppPresenter extends BasePresenter implements Presenter {
    /**
     * get() returns null once the view is collected, and loadUserApps checks for that before
     * calling it.
     */
    private WeakReference<UserAppView> viewRef;
    HomeApi dataSource;

    public UserAppPresenter(Viewer view) {
        super();
        // Throws ClassCastException if the given viewer is not a UserAppView.
        viewRef = new WeakReference<>((UserAppView) view);
    }

    /**
     * 获取用户安装的app信息
     */
    public void loadUserApps(Context context) {
        try {
            if (context == null) return;
            List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
            final List<PackageInfo> packages = new ArrayList<>();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Activities with ACTION_MAIN plus CATEGORY_LAUNCHER; packages with no such activity
            // are left out.
            List<android.content.pm.ResolveInfo> resolves = context.getPackageManager().queryIntentActivities(mainIntent, 0);
            for (PackageInfo info : packageInfos) {
                if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {//非系统应用
                    for (android.content.pm.ResolveInfo ri : resolves) {
                        if (ri.activityInfo.packageName.equals(info.packageName)) {
                            packages.add(info);
                            // Stops at the first match, so each package is added at most once.
                            break;
                        }
                    }

                }
            }
            // With an empty result the view is not called at all.
            if (packages.size() > 0 && viewRef.get() != null) {
                for (PackageInfo packageInfo : packages) {
                    if (packageInfo.packageName.equals(context.getPackageName())) {
                        // Removing inside the for-each is followed at once by break, so iteration
                        // never resumes on the changed list.
                        packages.remove(packageInfo);
                        break;
                    }
                }
                viewRef.get().showUserApps(packages);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
