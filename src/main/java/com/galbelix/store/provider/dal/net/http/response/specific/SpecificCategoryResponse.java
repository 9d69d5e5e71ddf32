/*
 * Wraps the store's answer for a specific category; getData returns the parsed
 * SpecificCategoryData as is, possibly null.
 */
package com.galbelix.store.provider.dal.net.http.response.specific;

import com.galbelix.store.provider.dal.net.http.entity.specific.SpecificCategoryData;
import com.galbelix.store.provider.dal.net.http.response.BaseHttpResponse;

public class SpecificCategoryResponse extends BaseHttpResponse {
    private SpecificCategoryData data;

    public SpecificCategoryData getData() {
        return data;
    }
}
