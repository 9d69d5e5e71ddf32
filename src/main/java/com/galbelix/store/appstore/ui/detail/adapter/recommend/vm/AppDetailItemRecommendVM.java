/*
 * Wraps one recommend entry as a view model through the VM base class and keeps the detail page's
 * app id alongside it, which getAppId returns unchanged.
 */
package com.galbelix.store.appstore.ui.detail.adapter.recommend.vm;

import com.galbelix.store.provider.bll.vm.VM;
import com.galbelix.store.provider.dal.net.http.entity.detail.AppDetailItemRecommend;

public class AppDetailItemRecommendVM extends VM<AppDetailItemRecommend> {
    private String appId;

    public AppDetailItemRecommendVM(AppDetailItemRecommend detailItemRecommend, String appId) {
        super(detailItemRecommend);
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
