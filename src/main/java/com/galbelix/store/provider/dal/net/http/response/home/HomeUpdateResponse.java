package com.galbelix.store.provider.dal.net.http.response.home;

import com.galbelix.store.provider.dal.net.http.entity.home.HomeUpdateEntity;
import com.galbelix.store.provider.dal.net.http.response.BaseHttpResponse;

/**
 * The store's own newer version; data is null when this version is the latest.
 */
public class HomeUpdateResponse extends BaseHttpResponse {
    private HomeUpdateEntity data;

    public HomeUpdateEntity getData() {
        return data;
    }
}
