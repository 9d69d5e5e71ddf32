/*
 * Pairs the detail page's head item with its app's download state, both fixed at construction, so
 * the page gets them together.
 */
package com.galbelix.store.provider.bll.interactor.comb.appcomb;

import com.galbelix.store.provider.dal.net.http.entity.detail.AppDetailItemHead;

/**
 * The detail page's head item together with the download state of its app.
 */
public class AppDetailDownloadInfoComb {
    private final AppDetailItemHead appDetailBaseInfo;
    /**
     * Keeps the passed AppDownloadComb object itself, which stays mutable, so later status changes
     * show through this pair.
     */
    private final AppDownloadComb appDownloadComb;

    public AppDetailDownloadInfoComb(AppDetailItemHead appDetailBaseInfo, AppDownloadComb appDownloadComb) {
        this.appDetailBaseInfo = appDetailBaseInfo;
        this.appDownloadComb = appDownloadComb;
    }

    public AppDetailItemHead getAppDetailBaseInfo() {
        return appDetailBaseInfo;
    }

    public AppDownloadComb getAppDownloadComb() {
        return appDownloadComb;
    }
}
