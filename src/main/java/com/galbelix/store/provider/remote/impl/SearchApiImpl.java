/*
 * Implements SearchApi with two requests that share one pipeline. Each builds a request for a
 * search path, parses it as SearchResponse, and observes on MainThreadScheduler. A failed business
 * result becomes an error; otherwise getData() is emitted.
 */
package com.galbelix.store.provider.remote.impl;

import com.galbelix.store.provider.core.app.support.rx.MainThreadScheduler;
import com.galbelix.store.provider.remote.api.SearchApi;
import com.galbelix.store.provider.remote.transform.ResponseTransformer;
import com.galbelix.store.provider.dal.net.http.response.search.SearchResponse;
import com.galbelix.store.provider.source.net.request.factory.RequestFactory;
import com.galbelix.store.provider.source.net.request.path.ApiPaths;

import io.reactivex.Observable;

public class SearchApiImpl extends ResponseTransformer implements SearchApi {

    RequestFactory requestFactory;

    public SearchApiImpl() {
        getUserRepository().inject(this);
    }

    /**
     * 获取搜索结果
     */
    @Override
    public Observable<SearchResponse.SearchResultData> searchPage(int page, String keyword) {
        b.b.a.a.c.f.a_2 request = RequestFactory.create(ApiPaths.Search.PAGE);
        request.d();
        // page and keyword go to request.b in that order, as given; a null or empty keyword is not
        // checked here.
        request.b("page", page);
        request.b("keyword", keyword);

        // Both methods emit SearchResultData, so callers cannot tell a hot list from a search page
        // by type alone.
        return request.s(SearchResponse.class)
                .observeOn(MainThreadScheduler.get())
                .compose(checkBizSucceed())
                .map(SearchResponse::getData);
    }

    /**
     * 获取热门搜索
     */
    @Override
    public Observable<SearchResponse.SearchResultData> getHotSearch() {
        // Unlike searchPage, no values are handed to request.b; only d() is called before s().
        b.b.a.a.c.f.a_2 request = RequestFactory.create(ApiPaths.Search.HOT);
        request.d();

        return request.s(SearchResponse.class)
                .observeOn(MainThreadScheduler.get())
                .compose(checkBizSucceed())
                .map(SearchResponse::getData);
    }
}
