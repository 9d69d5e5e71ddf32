/*
 * Holds one app's package name, name, version, MD5 and position, all as strings set one by one.
 * The class has no getters, and any field left unset stays null.
 */
package com.galbelix.store.appstore.spider.model;

/**
 * One app in a report's app list (sent as JSON).
 */
public class AppSpiderData {
    private String packagename;
    private String app_name;
    private String app_version;
    private String md5;
    private String position;

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
