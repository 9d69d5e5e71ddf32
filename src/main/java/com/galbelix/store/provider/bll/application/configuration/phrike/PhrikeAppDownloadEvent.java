package com.galbelix.store.provider.bll.application.configuration.phrike;

import com.galbelix.store.provider.dal.phrike.PhrikeAppEntity;

/**
 * Posted on the RxBus by DownloadManager on every status change and progress step of a download.
 */
public class PhrikeAppDownloadEvent {
    private final PhrikeAppEntity appEntity;

    public PhrikeAppDownloadEvent(PhrikeAppEntity appEntity) {
        this.appEntity = appEntity;
    }

    public PhrikeAppEntity getAppEntity() {
        return appEntity;
    }
}
