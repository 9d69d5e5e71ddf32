package com.galbelix.store.appstore.ui.detail.adapter.recommend.vm;

import com.galbelix.store.provider.bll.vm.VM;
import com.galbelix.store.provider.dal.net.http.entity.detail.AppDetailItemHistory;

/**
 * View model for a history item, with the id of the detail app it is shown on.
 */
public class AppDetailItemHistoryVM extends VM<AppDetailItemHistory> {
    private final String appId;

    public AppDetailItemHistoryVM(AppDetailItemHistory history, String appId) {
        super(history);
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
