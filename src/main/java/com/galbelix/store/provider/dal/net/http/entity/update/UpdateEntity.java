package com.galbelix.store.provider.dal.net.http.entity.update;

import com.galbelix.store.provider.dal.net.http.entity.base.StoreApp;
import com.galbelix.store.provider.dal.phrike.PhrikeAppEntity;

/**
 * An installed app as the store knows it, with the store's version; update says whether that
 * version is newer than the installed one.
 */
public class UpdateEntity extends StoreApp {
    private boolean update;
    private transient int rankNum;
    private transient PhrikeAppEntity appEntity;

    public boolean isUpdate() {
        return update;
    }

    public int getRankNum() {
        return rankNum;
    }

    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }

    /** The app's download record on this device, once the update list has made one. */
    public PhrikeAppEntity getAppEntity() {
        return appEntity;
    }

    public void setAppEntity(PhrikeAppEntity appEntity) {
        this.appEntity = appEntity;
    }
}
