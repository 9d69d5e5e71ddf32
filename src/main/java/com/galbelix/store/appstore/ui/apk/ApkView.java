package com.galbelix.store.appstore.ui.apk;

import com.dalsaria.mvparchitecture.viewer.Viewer;

import java.util.List;

/**
 * What ApkPresenter shows: the downloaded APK files.
 */
public interface ApkView extends Viewer {
    void showApks(List<ApkBean> list);

    void showMessage(String message);
}
