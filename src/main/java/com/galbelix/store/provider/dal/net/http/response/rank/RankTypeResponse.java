/*
 * Holds the parsed answer listing a rank page's types, where data wraps a list of TypeItemData,
 * each with an id, a title and a selected flag from the response, and each type can also carry
 * rank results that are not part of the parsed answer but are attached later through
 * setResultDataList.
 */
package com.galbelix.store.provider.dal.net.http.response.rank;

import com.galbelix.store.provider.dal.net.http.response.BaseHttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The rank types of a rank page.
 */
public class RankTypeResponse extends BaseHttpResponse {
    private TypeData data;

    public TypeData getData() {
        return data;
    }

    public static class TypeData {
        private List<TypeItemData> list;

        public List<TypeItemData> getList() {
            // When the list is absent, a new empty list is returned on each call and is not
            // stored, so items added to it are lost.
            return list == null ? new ArrayList<>() : list;
        }

        /** A rank type; selected is 1 for the type shown first. */
        public static class TypeItemData {
            private int id;
            private String title;
            private int selected;
            private transient List<RankResultResponse.RankResultData.ResultItemData> resultDataList;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getSelected() {
                return selected;
            }

            public void setSelected(int selected) {
                this.selected = selected;
            }

            public List<RankResultResponse.RankResultData.ResultItemData> getResultDataList() {
                return resultDataList;
            }

            public void setResultDataList(List<RankResultResponse.RankResultData.ResultItemData> resultDataList) {
                this.resultDataList = resultDataList;
            }
        }
    }
}
