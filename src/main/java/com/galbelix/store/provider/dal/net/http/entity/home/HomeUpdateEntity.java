package com.galbelix.store.provider.dal.net.http.entity.home;

import com.galbelix.store.provider.dal.net.http.entity.base.StoreApp;

/**
 * The store's own newer version: isforce 1 means the update is required; updesc holds the change
 * notes separated by '|'.
 */
public class HomeUpdateEntity extends StoreApp {
    private int isforce;
    private String updesc;

    public int getIsforce() {
        return isforce;
    }

    public String getUpdesc() {
        return updesc == null ? "" : updesc;
    }
}
