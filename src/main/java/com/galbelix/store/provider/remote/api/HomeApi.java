package com.galbelix.store.provider.remote.api;

import com.galbelix.store.provider.dal.net.http.entity.home.HomeUpdateEntity;
import com.galbelix.store.provider.dal.net.http.entity.home.common.HomeCommonDataRoot;
import com.galbelix.store.provider.dal.net.http.entity.share.LinkData;

import io.reactivex.l;

/**
 * getHomeUrl and isHomeCached return directly, while the other methods return l. isHomeCached
 * takes the same nextPage and mid pair as the page calls.
 */
public interface HomeApi {

    /**
     * 首页数据
     */
    l<HomeCommonDataRoot> getHomeCommonPage(int nextPage, int mid);

    /**
     * 首页数据
     */
    l<HomeCommonDataRoot> getHomeCommonData(int nextPage, int mid);

    /**
     * 更新数据
     */
    l<HomeUpdateEntity> getHomeUpdate();


    /**
     * 分享App
     */
    l<LinkData> getShareLink();


    /**
     * 获取首页Url
     */
    String getHomeUrl();

    /**
     * 首页数据是否已经缓存
     */
    boolean isHomeCached(int nextPage,int mid);

}
