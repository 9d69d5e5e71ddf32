/*
 * Wraps LinkData two levels deep under the common code and msg envelope. Neither getter supplies a
 * default, so both data and linkData may be null.
 */
package com.galbelix.store.provider.dal.net.http.entity.share;

import com.galbelix.store.provider.dal.net.http.response.BaseHttpResponse;

/**
 * The answer with the store's links.
 */
public class ShareQRLinkResponse extends BaseHttpResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private LinkData linkData;

        public LinkData getLinkData() {
            return linkData;
        }
    }
}
