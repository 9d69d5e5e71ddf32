package com.galbelix.store.provider.core.manager.download;

/**
 * Where a download was asked for. The app has one source, the store; it is kept on the entity.
 */
public enum DownloadSource {
    STORE;

    public static DownloadSource current() {
        return STORE;
    }
}
