package com.galbelix.store.provider.dal.phrike;

import com.dalsaria.phrike.aidl.entity.DownloadStatus;

/**
 * One app download: what to fetch (the store's URL and its two fallbacks, size, md5), which app it
 * is, and where it stands (status, progress in percent, the file). The download id is the store's
 * app id as a string. Made by DownloadEntityFactory; DownloadManager keeps and updates it.
 */
public class PhrikeAppEntity {
    private String downloadId;
    private String[] urls;
    private long contentLength;
    private String md5;
    private String packageName;
    private long versionCode;
    private String appName;
    private String icon;
    private String version;
    private String source;
    private String extraInfo;
    private String downloadFilePath;
    private volatile DownloadStatus downloadStatus = DownloadStatus.idle;
    private volatile float downloadProgress;

    public PhrikeAppEntity(String downloadId, String[] urls, long contentLength, String md5, String packageName,
                           long versionCode, String appName, String icon, String version, String source) {
        this.downloadId = downloadId;
        this.urls = urls;
        this.contentLength = contentLength;
        this.md5 = md5;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.appName = appName;
        this.icon = icon;
        this.version = version;
        this.source = source;
    }

    public String getDownloadId() {
        return downloadId;
    }

    /** The download URL first, then its fallbacks; empty ones left out by the factory. */
    public String[] getUrls() {
        return urls;
    }

    public long getContentLength() {
        return contentLength;
    }

    public String getMd5() {
        return md5;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public String getAppName() {
        return appName;
    }

    public String getIcon() {
        return icon;
    }

    public String getVersion() {
        return version;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getDownloadFilePath() {
        return downloadFilePath;
    }

    public void setDownloadFilePath(String downloadFilePath) {
        this.downloadFilePath = downloadFilePath;
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(DownloadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /** Percent, 0 to 100. */
    public float getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(float downloadProgress) {
        this.downloadProgress = downloadProgress;
    }
}
