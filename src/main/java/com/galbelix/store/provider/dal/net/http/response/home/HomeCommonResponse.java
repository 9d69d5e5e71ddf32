/*
 * Envelope of a page of home rows; getData has no default, so check it and isBizSucceed before
 * reading.
 */
package com.galbelix.store.provider.dal.net.http.response.home;

import com.galbelix.store.provider.dal.net.http.entity.home.common.HomeCommonDataRoot;
import com.galbelix.store.provider.dal.net.http.response.BaseHttpResponse;

public class HomeCommonResponse extends BaseHttpResponse {
    private HomeCommonDataRoot data;

    public HomeCommonDataRoot getData() {
        return data;
    }
}
