package com.galbelix.store.provider.dal.net.http.entity.home.common;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of home rows; page counts from 1 up to totalPage.
 */
public class HomeCommonDataRoot {
    private int page;
    private int totalPage;
    private List<HomeCommonRow> list;

    public int getPage() {
        return page;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public boolean hasMore() {
        return page < totalPage;
    }

    public List<HomeCommonRow> getList() {
        return list == null ? new ArrayList<>() : list;
    }
}
