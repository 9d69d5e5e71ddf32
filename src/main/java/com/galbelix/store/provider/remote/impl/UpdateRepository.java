package com.galbelix.store.provider.remote.impl;

import com.galbelix.store.provider.core.app.AppComponent;
import com.galbelix.store.provider.dal.net.http.entity.home.HomeUpdateEntity;
import com.galbelix.store.provider.dal.net.http.response.home.HomeUpdateResponse;
import com.galbelix.store.provider.dal.prefs.PrefsStore;
import com.galbelix.store.provider.remote.transform.ResponseTransformer;
import com.galbelix.store.provider.source.net.request.factory.RequestFactory;
import com.galbelix.store.provider.source.net.request.path.ApiPaths;

import io.reactivex.Observable;

/**
 * Asks the store for its own newer version (the request carries this app's version code).
 */
public class UpdateRepository {
    RequestFactory requestFactory;
    PrefsStore prefs;

    public UpdateRepository() {
        AppComponent.getInstance().appRepository.inject(this);
    }

    /** Emits the newer version, or an entity without id (0) when this version is the latest. */
    public Observable<HomeUpdateEntity> checkUpdate() {
        return RequestFactory.create(ApiPaths.Home.UPDATE).d()
                .s(HomeUpdateResponse.class)
                .compose(ResponseTransformer.checkBizSucceed())
                .map(response -> response.getData() != null ? response.getData() : new HomeUpdateEntity());
    }
}
