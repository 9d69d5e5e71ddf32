/*
 * Fetches one page of category data for a category id, as an Observable.
 */
package com.galbelix.store.provider.remote.api;

import com.galbelix.store.provider.dal.net.http.entity.specific.SpecificCategoryData;

import io.reactivex.Observable;

public interface SpecificApi {
    Observable<SpecificCategoryData> getSpecificCategory(int page, int cateId);
}
