package com.galbelix.store.provider.core.interactor.download;

import com.galbelix.store.provider.core.manager.download.DownloadSource;
import com.galbelix.store.provider.dal.phrike.PhrikeAppEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the download entity of a store app from the fields the store sends (id, download URL and
 * its two fallbacks, size, md5, package, version code, title, icon, version name). The id becomes
 * the download id as a string, the key DownloadManager and the screens match events by. When
 * DownloadManager already holds a record of that id and version code, that record is returned, so every screen sees
 * one entity per app with its current status.
 */
public final class DownloadEntityFactory {
    private DownloadEntityFactory() {
    }

    public static PhrikeAppEntity create(Object appId, String downUrl, String reUrl, String reUrl2, long contentLength,
                                         String md5, String packageName, long versionCode, String title, String icon,
                                         String version) {
        return create(DownloadSource.current(), appId, downUrl, reUrl, reUrl2, contentLength, md5, packageName,
                versionCode, title, icon, version);
    }

    public static PhrikeAppEntity create(DownloadSource source, Object appId, String downUrl, String reUrl, String reUrl2,
                                         long contentLength, String md5, String packageName, long versionCode,
                                         String title, String icon, String version) {
        PhrikeAppEntity known = DownloadManager.getInstance().find(String.valueOf(appId));
        if (known != null && known.getVersionCode() == versionCode) {
            return known;
        }
        List<String> urls = new ArrayList<>();
        for (String url : new String[]{downUrl, reUrl, reUrl2}) {
            if (url != null && !url.trim().isEmpty()) {
                urls.add(url.trim());
            }
        }
        return new PhrikeAppEntity(String.valueOf(appId), urls.toArray(new String[0]), contentLength, md5, packageName,
                versionCode, title, icon, version, source.name());
    }
}
