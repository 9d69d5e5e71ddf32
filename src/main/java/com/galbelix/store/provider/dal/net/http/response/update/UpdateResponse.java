/*
 * Wraps the store's update answer; getData returns the parsed UpdateAppData as is, with no empty
 * default.
 */
package com.galbelix.store.provider.dal.net.http.response.update;

import com.galbelix.store.provider.dal.net.http.entity.update.UpdateAppData;
import com.galbelix.store.provider.dal.net.http.response.BaseHttpResponse;

public class UpdateResponse extends BaseHttpResponse {
    private UpdateAppData data;

    public UpdateAppData getData() {
        return data;
    }
}
