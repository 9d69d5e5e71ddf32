package com.galbelix.store.provider.remote.api;

import com.galbelix.store.provider.dal.net.http.entity.home.HomeUpdateEntity;
import com.galbelix.store.provider.dal.net.http.entity.home.common.HomeCommonDataRoot;
import com.galbelix.store.provider.dal.net.http.entity.share.LinkData;

import io.reactivex.Observable;

/**
 * getHomeUrl and isHomeCached return directly, while the other methods return an Observable.
 * isHomeCached takes the same nextPage and mid pair as the page calls.
 */
public interface HomeApi {

    /**
     * 首页数据
     */
    Observable<HomeCommonDataRoot> getHomeCommonPage(int nextPage, int mid);

    /**
     * 首页数据
     */
    Observable<HomeCommonDataRoot> getHomeCommonData(int nextPage, int mid);

    /**
     * 更新数据
     */
    Observable<HomeUpdateEntity> getHomeUpdate();


    /**
     * 分享App
     */
    Observable<LinkData> getShareLink();


    /**
     * 获取首页Url
     */
    String getHomeUrl();

    /**
     * 首页数据是否已经缓存
     */
    boolean isHomeCached(int nextPage,int mid);

}
