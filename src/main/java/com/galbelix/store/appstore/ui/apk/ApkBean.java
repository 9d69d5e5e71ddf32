/*
 * Wraps a download record together with details read from the APK file. The package name and
 * download id are copied from the record once, at construction. The file path and MD5 are read
 * from the record on each call.
 */
package com.galbelix.store.appstore.ui.apk;

import android.graphics.drawable.Drawable;

import com.galbelix.store.provider.dal.phrike.PhrikeAppEntity;

/**
 * One downloaded APK file in the grid: its download record (or one made from the file) and what
 * the file itself says (package, name, version, icon).
 */
public class ApkBean {
    /**
     * Public and writable, so after a change getPackname can differ from the record's package
     * name.
     */
    public String packname;
    public String downId;
    private final PhrikeAppEntity phrikeAppEntity;
    private final String name;
    private final String versionName;
    private final long versionCode;
    private final Drawable icon;

    public ApkBean(PhrikeAppEntity entity, String name, String versionName, long versionCode, Drawable icon) {
        // The entity must not be null, because its getters are called right here.
        this.phrikeAppEntity = entity;
        this.packname = entity.getPackageName();
        this.downId = entity.getDownloadId();
        this.name = name;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.icon = icon;
    }

    public PhrikeAppEntity getPhrikeAppEntity() {
        return phrikeAppEntity;
    }

    public String getDownFilePath() {
        return phrikeAppEntity.getDownloadFilePath();
    }

    public String getPackname() {
        return packname;
    }

    public String getName() {
        return name;
    }

    public String getVersionName() {
        return versionName;
    }

    public long getVersionCode() {
        return versionCode;
    }

    /**
     * Read from the download record, not from the file itself.
     */
    public String getMd5() {
        return phrikeAppEntity.getMd5();
    }

    public Drawable getIcon() {
        return icon;
    }
}
