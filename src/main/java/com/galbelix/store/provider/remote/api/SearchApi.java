package com.galbelix.store.provider.remote.api;

import com.galbelix.store.provider.dal.net.http.response.search.SearchResponse;

import io.reactivex.l;

/**
 * Both searchPage and getHotSearch yield SearchResponse.SearchResultData.
 */
public interface SearchApi {
    l<SearchResponse.SearchResultData> searchPage(int page, String keyword);

    l<SearchResponse.SearchResultData> getHotSearch();
}
