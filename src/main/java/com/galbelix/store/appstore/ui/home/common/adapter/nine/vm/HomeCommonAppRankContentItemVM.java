package com.galbelix.store.appstore.ui.home.common.adapter.nine.vm;

import com.galbelix.store.provider.dal.net.http.entity.home.common.HomeCommonAppRankContentItem;

/**
 * One app of a home rank list, with the rank (type, novId, bid) of the list it belongs to.
 */
public class HomeCommonAppRankContentItemVM {
    private final HomeCommonAppRankContentItem model;
    private final int type;
    private final int novId;
    private final int bid;

    public HomeCommonAppRankContentItemVM(HomeCommonAppRankContentItem model, int type, int novId, int bid) {
        this.model = model;
        this.type = type;
        this.novId = novId;
        this.bid = bid;
    }

    public HomeCommonAppRankContentItem getModel() {
        return model;
    }
}
