/*
 * Loads home pages of rows, the store's update info and the share link. Each loaded page is cached
 * in DataCache under a key made of mid and page. getHomeCommonData serves a cached page when
 * isHomeCached says one exists, and otherwise fetches through getHomeCommonPage, which fills the
 * cache on success.
 */
package com.galbelix.store.provider.remote.impl;

import com.galbelix.store.provider.core.app.support.rx.MainThreadScheduler;
import com.galbelix.store.provider.core.remote.cache.DataCache;
import com.galbelix.store.provider.dal.net.http.entity.home.HomeUpdateEntity;
import com.galbelix.store.provider.dal.net.http.entity.home.common.HomeCommonDataRoot;
import com.galbelix.store.provider.dal.net.http.entity.share.LinkData;
import com.galbelix.store.provider.dal.net.http.response.home.HomeCommonResponse;
import com.galbelix.store.provider.dal.net.http.response.home.HomeUpdateResponse;
import com.galbelix.store.provider.remote.api.HomeApi;
import com.galbelix.store.provider.remote.transform.ResponseTransformer;
import com.galbelix.store.provider.source.net.request.factory.RequestFactory;
import com.galbelix.store.provider.source.net.request.path.ApiPaths;

import io.reactivex.Observable;

/**
 * The home screen's calls. A page of rows is kept in DataCache once loaded.
 */
public class HomeApiImpl extends ResponseTransformer implements HomeApi {

    @Override
    public Observable<HomeCommonDataRoot> getHomeCommonPage(int nextPage, int mid) {
        b.b.a.a.c.f.a_2 request = RequestFactory.create(ApiPaths.Home.COMMON);
        request.d();
        request.b("page", nextPage);
        request.b("mid", mid);
        // Caching comes after checkBizSucceed and the getData mapping, so the stored value is the
        // mapped page, written on the main thread; a later fetch of the same page overwrites the
        // entry.
        return request.s(HomeCommonResponse.class)
                .observeOn(MainThreadScheduler.get())
                .compose(checkBizSucceed())
                .map(HomeCommonResponse::getData)
                .doOnNext(root -> DataCache.getInstance().put(cacheKey(nextPage, mid), root));
    }

    /** The cached page if there is one, otherwise the page from the store. */
    @Override
    public Observable<HomeCommonDataRoot> getHomeCommonData(int nextPage, int mid) {
        if (isHomeCached(nextPage, mid)) {
            HomeCommonDataRoot root = DataCache.getInstance().get(cacheKey(nextPage, mid));
            // The cached root is emitted once, and no request is made.
            return Observable.just(root);
        }
        return getHomeCommonPage(nextPage, mid);
    }

    /** The store's own newer version; emits nothing when this version is the latest. */
    @Override
    public Observable<HomeUpdateEntity> getHomeUpdate() {
        b.b.a.a.c.f.a_2 request = RequestFactory.create(ApiPaths.Home.UPDATE);
        request.d();
        // A null data field is filtered out, so the stream completes with no item rather than
        // emitting null.
        return request.s(HomeUpdateResponse.class)
                .observeOn(MainThreadScheduler.get())
                .compose(checkBizSucceed())
                .filter(response -> response.getData() != null)
                .map(HomeUpdateResponse::getData);
    }

    @Override
    public Observable<LinkData> getShareLink() {
        // Delegates to a new ShareApiImpl on each call.
        return new ShareApiImpl().getShareLink();
    }

    @Override
    public String getHomeUrl() {
        return RequestFactory.getBaseUrl() + ApiPaths.Home.COMMON;
    }

    @Override
    public boolean isHomeCached(int nextPage, int mid) {
        return DataCache.getInstance().contains(cacheKey(nextPage, mid));
    }

    private static String cacheKey(int page, int mid) {
        // For page 2 of mid 7 the key is home:7:2; mid comes first, so the pages of one mid share
        // a prefix.
        return "home:" + mid + ":" + page;
    }
}
