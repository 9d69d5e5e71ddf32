package com.galbelix.store.provider.remote.api;

import com.galbelix.store.provider.dal.net.http.entity.share.LinkData;
import com.galbelix.store.provider.dal.net.http.entity.share.ShareEntity;

import io.reactivex.Observable;

/**
 * getShareLink has the same signature as HomeApi.getShareLink, returning an Observable of LinkData.
 */
public interface ShareApi {

    /**
     * 获取app分享二维码链接
     */
    Observable<LinkData> getShareLink();

    /**
     * 获取分享内容
     */
    Observable<ShareEntity> getShareByCode(String code);
}
