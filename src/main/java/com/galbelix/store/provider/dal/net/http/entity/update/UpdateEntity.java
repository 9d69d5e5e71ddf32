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

    /** The download of the store's version, attached by the my-apps screen. */
    public PhrikeAppEntity getAppEntity() {
        return appEntity;
    }

    public void setAppEntity(PhrikeAppEntity appEntity) {
        this.appEntity = appEntity;
    }

    public boolean isUpdate() {
        return update;
    }

    public int getRankNum() {
        return rankNum;
    }

    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }
}
