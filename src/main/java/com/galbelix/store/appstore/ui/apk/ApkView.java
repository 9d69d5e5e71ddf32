package com.galbelix.store.appstore.ui.apk;

import java.util.List;

/**
 * What ApkPresenter shows: the downloaded APK files.
 */
public interface ApkView {
    void showApks(List<ApkBean> list);

    void showMessage(String message);
}
