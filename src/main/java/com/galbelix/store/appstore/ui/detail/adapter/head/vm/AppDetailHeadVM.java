package com.galbelix.store.appstore.ui.detail.adapter.head.vm;

import com.galbelix.store.provider.bll.interactor.comb.appcomb.AppDetailDownloadInfoComb;
import com.galbelix.store.provider.bll.vm.VM;
import com.galbelix.store.provider.dal.net.http.entity.detail.AppDetailItemHead;

/**
 * The head item of the detail page and, once bound, its download state. Passed to the app-info
 * pages as a Serializable; the download state stays behind.
 */
public class AppDetailHeadVM extends VM<AppDetailItemHead> {
    private transient AppDetailDownloadInfoComb appDetailDownloadInfoComb;

    public AppDetailHeadVM(AppDetailItemHead head) {
        super(head);
    }

    public AppDetailDownloadInfoComb getAppDetailDownloadInfoComb() {
        return appDetailDownloadInfoComb;
    }

    public void setAppDetailDownloadInfoComb(AppDetailDownloadInfoComb appDetailDownloadInfoComb) {
        this.appDetailDownloadInfoComb = appDetailDownloadInfoComb;
    }
}
