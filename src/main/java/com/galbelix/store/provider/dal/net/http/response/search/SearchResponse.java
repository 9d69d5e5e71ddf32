package com.galbelix.store.provider.dal.net.http.response.search;

import com.galbelix.store.provider.dal.net.http.entity.home.common.HomeCommonItem;
import com.galbelix.store.provider.dal.net.http.response.BaseHttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of a search (or of the hot list, which is page 1 of 1).
 */
public class SearchResponse extends BaseHttpResponse {
    private SearchResultData data;

    public SearchResultData getData() {
        return data;
    }

    /** A page of results; page counts from 1 up to totalPage. */
    public static class SearchResultData {
        private String keyword;
        private int page;
        private int totalPage;
        private int total;
        private List<SearchItemData> list;

        public String getKeyword() {
            return keyword;
        }

        public int getPage() {
            return page;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getTotal() {
            return total;
        }

        public List<SearchItemData> getList() {
            return list == null ? new ArrayList<>() : list;
        }

        /** A found app. */
        public static class SearchItemData extends HomeCommonItem {
            public int getAppid() {
                return getId();
            }
        }
    }
}
