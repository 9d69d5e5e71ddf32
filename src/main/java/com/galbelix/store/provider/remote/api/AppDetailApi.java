package com.galbelix.store.provider.remote.api;

import android.content.Context;

import com.galbelix.store.provider.bll.interactor.comb.appcomb.AppDownloadComb;
import com.galbelix.store.provider.dal.db.model.AppUserEvaluate;
import com.galbelix.store.provider.dal.net.http.entity.detail.AppDetailDataRoot;
import com.galbelix.store.provider.dal.net.http.entity.detail.AppDetailEvaluateOptionItem;

import io.reactivex.Observable;

/**
 * Contract for app detail, evaluation and download calls. Every method except buildAppDownloadComb
 * returns an Observable. buildAppDownloadComb is synchronous and declares a checked Exception that
 * callers must handle.
 */
public interface AppDetailApi {

    /**
     * 获取app详情数据
     */
    Observable<AppDetailDataRoot> getAppDetail(String appId);

    /**
     * 获取评论窗选项
     */
    Observable<AppDetailEvaluateOptionItem> getEvaluateOption(AppDetailEvaluateOptionItem item);


    /**
     * 提交评论数据
     */
    Observable<Boolean> submitEvaluate(AppUserEvaluate appUserEvaluate);


    /**
     * 提交修改评论数据
     */
    Observable<Boolean> updateEvaluate(AppUserEvaluate appUserEvaluate);

    /**
     * 开始下载数据
     */
    Observable<AppDownloadComb> startDownload(Context context, AppDownloadComb appDownloadComb);

    /**
     * 构建下载数据
     */
    AppDownloadComb buildAppDownloadComb(String appId, String downUrl, String reUrl, String reUrl2,
                                      long contentLength, String md5v, String packname, long code,
                                      String version, String title, String icon)throws Exception;
}
