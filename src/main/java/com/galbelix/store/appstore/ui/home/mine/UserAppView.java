package com.galbelix.store.appstore.ui.home.mine;

import android.content.pm.PackageInfo;

import com.dalsaria.mvparchitecture.viewer.Viewer;

import java.util.List;

/**
 * Receives the launchable, non-system apps UserAppPresenter finds on the device.
 */
public interface UserAppView extends Viewer {
    void showUserApps(List<PackageInfo> packages);
}
