package com.galbelix.store.provider.dal.net.http.entity.detail;

/** A row title on the detail page. */
public class AppDetailItemTitle {
    private String title;

    public String getTitle() {
        return title;
    }
}
