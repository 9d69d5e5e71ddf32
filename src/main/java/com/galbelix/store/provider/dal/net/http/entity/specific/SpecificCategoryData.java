/*
 * Holds one page of a category's apps, with the category id and title. Unlike HomeCommonDataRoot
 * it has no hasMore; the same test is page < totalPage, so page 2 of 3 means another page follows.
 */
package com.galbelix.store.provider.dal.net.http.entity.specific;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a category's apps; page counts from 1 up to totalPage.
 */
public class SpecificCategoryData {
    private int cateid;
    private String title;
    private int page;
    private int totalPage;
    private List<SpecificCategoryItemListEntity> list;

    public int getCateid() {
        return cateid;
    }

    public String getTitle() {
        return title;
    }

    public int getPage() {
        return page;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<SpecificCategoryItemListEntity> getList() {
        return list == null ? new ArrayList<>() : list;
    }
}
