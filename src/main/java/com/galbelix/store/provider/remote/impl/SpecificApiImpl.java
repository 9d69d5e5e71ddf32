/*
 * Implements SpecificApi with one paged request. The category path gets a page number and a
 * category id, and the parsed SpecificCategoryResponse is checked and reduced to its data on
 * MainThreadScheduler.
 */
package com.galbelix.store.provider.remote.impl;

import com.galbelix.store.provider.core.app.support.rx.MainThreadScheduler;
import com.galbelix.store.provider.remote.api.SpecificApi;
import com.galbelix.store.provider.remote.transform.ResponseTransformer;
import com.galbelix.store.provider.dal.net.http.entity.specific.SpecificCategoryData;
import com.galbelix.store.provider.dal.net.http.response.specific.SpecificCategoryResponse;
import com.galbelix.store.provider.source.net.request.factory.RequestFactory;
import com.galbelix.store.provider.source.net.request.path.ApiPaths;

import io.reactivex.Observable;

public class SpecificApiImpl extends ResponseTransformer implements SpecificApi {

    RequestFactory requestFactory;

    public SpecificApiImpl() {
        getUserRepository().inject(this);
    }

    @Override
    public Observable<SpecificCategoryData> getSpecificCategory(int nextPage, int cateId) {
        b.b.a.a.c.f.a_2 request = RequestFactory.create(ApiPaths.Specific.CATEGORY);
        request.d();
        // The interface names the first parameter page while this method calls it nextPage. It is
        // sent under the key "page", and cateId under "cateid".
        request.b("page", nextPage);
        request.b("cateid", cateId);
        // A failed business check throws toCompatException inside map, so subscribers receive
        // onError and no data.
        return request.s(SpecificCategoryResponse.class)
                .observeOn(MainThreadScheduler.get())
                .compose(checkBizSucceed())
                .map(specificCategoryResponse -> specificCategoryResponse.getData());
    }
}
