/*
 * Wraps the store's share answer; getData returns the parsed ShareEntity as is, null when the
 * answer has none.
 */
package com.galbelix.store.provider.dal.net.http.response.share;

import com.galbelix.store.provider.dal.net.http.entity.share.ShareEntity;
import com.galbelix.store.provider.dal.net.http.response.BaseHttpResponse;

public class ShareCodeResponse extends BaseHttpResponse {
    private ShareEntity data;

    public ShareEntity getData() {
        return data;
    }
}
