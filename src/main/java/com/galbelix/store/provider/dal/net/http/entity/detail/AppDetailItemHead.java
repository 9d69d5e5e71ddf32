/*
 * Holds the head feed of an app's detail page as plain fields with getters and no setters. They
 * cover what a download needs (three URLs, content length, MD5, package and version code) and the
 * texts and pictures the header shows. Only getScoreFloat derives a value, turning the score text
 * into a float. The other getters return fields as read, so any of them may be null or 0.
 */
package com.galbelix.store.provider.dal.net.http.entity.detail;

import java.io.Serializable;

/**
 * The head of an app's detail page: what to download and install, and what the header shows.
 */
public class AppDetailItemHead implements Serializable {
    private String id;
    private String downUrl;
    private String reUrl;
    private String reUrl2;
    private long contentLength;
    private String md5v;
    private String packname;
    /**
     * Kept as a long, while StoreApp keeps its code as an int, so moving a value from here into an
     * int needs a cast that drops anything beyond int range.
     */
    private long code;
    private String version;
    private String title;
    private String icon;
    private String headerImage;
    private String bg;
    private String genre_en;
    private String age;
    private String downNum;
    private String score;
    private String handle_type;
    private int rankNum;
    private String desc;
    private String version_show;
    private String uptime;
    private String size;
    private String desc_html;
    private String developerEmail;
    private String developerAddress;

    public String getId() {
        return id;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getReUrl() {
        return reUrl;
    }

    public String getReUrl2() {
        return reUrl2;
    }

    public long getContentLength() {
        return contentLength;
    }

    public String getMd5v() {
        return md5v;
    }

    public String getPackname() {
        return packname;
    }

    public long getCode() {
        return code;
    }

    public String getVersion() {
        return version;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public String getBg() {
        return bg;
    }

    public String getGenre_en() {
        return genre_en;
    }

    public String getAge() {
        return age;
    }

    public String getDownNum() {
        return downNum;
    }

    public String getScore() {
        return score;
    }

    public String getHandle_type() {
        return handle_type;
    }

    public int getRankNum() {
        return rankNum;
    }

    public String getDesc() {
        return desc;
    }

    public String getVersion_show() {
        return version_show;
    }

    public String getUptime() {
        return uptime;
    }

    public String getSize() {
        return size;
    }

    public String getDesc_html() {
        return desc_html;
    }

    public String getDeveloperEmail() {
        return developerEmail;
    }

    public String getDeveloperAddress() {
        return developerAddress;
    }

    /** The score as a number; 0 when it is missing or not a number. */
    public float getScoreFloat() {
        // Parses the score text, so "4.6" gives 4.6f. A null score throws NullPointerException and
        // "abc" throws NumberFormatException; both are RuntimeExceptions caught below, so either
        // gives 0.
        try {
            return Float.parseFloat(score);
        } catch (RuntimeException e) {
            return 0f;
        }
    }
}
