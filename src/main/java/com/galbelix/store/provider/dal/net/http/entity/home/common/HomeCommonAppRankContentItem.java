package com.galbelix.store.provider.dal.net.http.entity.home.common;

/**
 * One app of a home rank list.
 */
public class HomeCommonAppRankContentItem extends HomeCommonItem {
    private String iconLong;

    public String getIconLong() {
        return iconLong == null ? getIcon() : iconLong;
    }
}
