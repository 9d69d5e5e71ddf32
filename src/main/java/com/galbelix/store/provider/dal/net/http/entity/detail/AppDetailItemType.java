package com.galbelix.store.provider.dal.net.http.entity.detail;

/**
 * Feed types of the detail page, as the store sends them.
 */
public enum AppDetailItemType {
    HEAD(1), TITLE(2), IMAGE(3), RECOMMEND(4), HISTORY(5), EVALUATE(6);

    private final int code;

    AppDetailItemType(int code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
