/*
 * Implements UpdateApi by sending the caller's version string to the Update.CHECK path and
 * emitting the UpdateAppData from a successful UpdateResponse.
 */
package com.galbelix.store.provider.remote.impl;

import com.galbelix.store.provider.core.app.support.rx.MainThreadScheduler;
import com.galbelix.store.provider.remote.api.UpdateApi;
import com.galbelix.store.provider.remote.transform.ResponseTransformer;
import com.galbelix.store.provider.dal.net.http.entity.update.UpdateAppData;
import com.galbelix.store.provider.dal.net.http.response.update.UpdateResponse;
import com.galbelix.store.provider.source.net.request.factory.RequestFactory;
import com.galbelix.store.provider.source.net.request.path.ApiPaths;

import io.reactivex.Observable;

public class UpdateApiImpl extends ResponseTransformer implements UpdateApi {

    RequestFactory requestFactory;

    public UpdateApiImpl() {
        getUserRepository().inject(this);
    }

    @Override
    public Observable<UpdateAppData> checkUpdate(String packVersion) {
        b.b.a.a.c.f.a_2 request = RequestFactory.create(ApiPaths.Update.CHECK);
        // Like getQrLink, this request calls t() rather than the d() used by the rank, search and
        // category requests.
        request.t();
        // packVersion is passed unchanged under the key "packs"; its format is whatever the caller
        // builds.
        request.b("packs", packVersion);
        // Observed on MainThreadScheduler before the check, so a failing business status surfaces
        // there as onError.
        return request.s(UpdateResponse.class)
                .observeOn(MainThreadScheduler.get())
                .compose(checkBizSucceed())
                .map(updateResponse -> updateResponse.getData());
    }
}
