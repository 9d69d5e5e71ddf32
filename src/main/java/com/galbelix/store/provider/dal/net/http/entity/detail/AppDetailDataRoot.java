package com.galbelix.store.provider.dal.net.http.entity.detail;

import java.util.List;

/**
 * The data of an app's detail page: its feeds (head, title, screenshots, recommended, history...)
 * in display order.
 */
public class AppDetailDataRoot {
    private List<AppDetailFeed> list;

    public List<AppDetailFeed> getList() {
        return list;
    }
}
