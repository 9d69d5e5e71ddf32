package com.galbelix.store.provider.dal.net.http.response.detail;

import com.galbelix.store.provider.dal.net.http.entity.detail.AppDetailDataRoot;
import com.galbelix.store.provider.dal.net.http.response.BaseHttpResponse;

/**
 * The store's answer to an app's detail page.
 */
public class AppDetailResponse extends BaseHttpResponse {
    private AppDetailDataRoot data;

    public AppDetailDataRoot getData() {
        return data;
    }
}
