package com.galbelix.store.provider.dal.net.http.entity.base;

import java.io.Serializable;

/**
 * An app of the store as it is downloaded: id, names, version, APK URLs (downurl, then the
 * fallbacks reurl and reurl2), size and MD5, and its link.
 */
public class StoreApp implements Serializable {
    private int id;
    private String title;
    private String icon;
    private String iconLong;
    private String packname;
    private String version;
    private int code;
    private String size;
    private String downurl;
    private String reurl;
    private String reurl2;
    private long contentLength;
    private String md5v;
    private JumpConfig jumpConfig;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconLong() {
        return iconLong == null ? icon : iconLong;
    }

    public String getPackname() {
        return packname;
    }

    /** The version name, for example "1.2.0". */
    public String getVersion() {
        return version;
    }

    /** The version code. */
    public int getCode() {
        return code;
    }

    /** The APK size as text, for example "2.1 MB". */
    public String getSize() {
        return size;
    }

    public String getDownurl() {
        return downurl;
    }

    public String getReurl() {
        return reurl;
    }

    public String getReurl2() {
        return reurl2;
    }

    /** The APK size in bytes. */
    public long getContentLength() {
        return contentLength;
    }

    public String getMd5v() {
        return md5v;
    }

    public JumpConfig getJumpConfig() {
        return jumpConfig == null ? new JumpConfig() : jumpConfig;
    }
}
