package com.galbelix.store.provider.dal.net.http.entity.home.common;

/**
 * An app card of the update row, with the store's version of the app.
 */
public class HomeCommonUpdateFourItem extends HomeCommonItem {
    private String version;
    private int code;

    public String getVersion() {
        return version;
    }

    public int getCode() {
        return code;
    }
}
