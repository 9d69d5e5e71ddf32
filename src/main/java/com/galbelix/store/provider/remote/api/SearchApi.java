/*
 * Paged keyword search plus a parameterless hot-search call, both emitting the same
 * SearchResultData type asynchronously.
 */
package com.galbelix.store.provider.remote.api;

import com.galbelix.store.provider.dal.net.http.response.search.SearchResponse;

import io.reactivex.Observable;

public interface SearchApi {
    Observable<SearchResponse.SearchResultData> searchPage(int page, String keyword);

    Observable<SearchResponse.SearchResultData> getHotSearch();
}
