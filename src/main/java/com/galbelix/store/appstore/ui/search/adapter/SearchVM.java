package com.galbelix.store.appstore.ui.search.adapter;

import com.galbelix.store.provider.dal.net.http.response.search.SearchResponse;

/**
 * One search result row as the result list holds it.
 */
public class SearchVM {
    private final SearchResponse.SearchResultData.SearchItemData model;

    public SearchVM(SearchResponse.SearchResultData.SearchItemData model) {
        this.model = model;
    }

    public SearchResponse.SearchResultData.SearchItemData getModel() {
        return model;
    }
}
