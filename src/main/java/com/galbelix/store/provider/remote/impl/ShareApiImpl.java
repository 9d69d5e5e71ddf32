/*
 * Builds share-related requests and exposes their results as Observables observed on
 * MainThreadScheduler. Each method creates a request from an ApiPaths.Share path, parses a typed
 * response, and fails the stream when the response's business status is not successful.
 * getShareLink and getShareByCode unwrap the data, while getQrLink returns the checked response
 * itself.
 */
package com.galbelix.store.provider.remote.impl;

import com.galbelix.store.provider.core.app.support.rx.MainThreadScheduler;
import com.galbelix.store.provider.remote.api.ShareApi;
import com.galbelix.store.provider.remote.transform.ResponseTransformer;
import com.galbelix.store.provider.dal.net.http.entity.share.LinkData;
import com.galbelix.store.provider.dal.net.http.entity.share.ShareEntity;
import com.galbelix.store.provider.dal.net.http.entity.share.ShareQRLinkResponse;
import com.galbelix.store.provider.dal.net.http.response.BaseHttpResponse;
import com.galbelix.store.provider.dal.net.http.response.share.ShareCodeResponse;
import com.galbelix.store.provider.source.net.request.factory.RequestFactory;
import com.galbelix.store.provider.source.net.request.path.ApiPaths;

import io.reactivex.Observable;

public class ShareApiImpl extends ResponseTransformer implements ShareApi {

    RequestFactory requestFactory;

    public ShareApiImpl() {
        getUserRepository().inject(this);
    }

    /**
     * Not part of ShareApi. The apkSignMd5 argument goes to request.b under the key "appid", and
     * t() is called here where the other two methods call d().
     */
    public Observable<BaseHttpResponse> getQrLink(String apkSignMd5) {
        b.b.a.a.c.f.a_2 request = RequestFactory.create(ApiPaths.Share.QR_LINK);
        request.t();
        request.b("appid", apkSignMd5);
        return request.s(ShareQRLinkResponse.class)
                .observeOn(MainThreadScheduler.get())
                .compose(checkBizSucceed());
    }

    /**
     * 分享App
     */
    @Override
    public Observable<LinkData> getShareLink() {
        b.b.a.a.c.f.a_2 request = RequestFactory.create(ApiPaths.Share.LINK);
        request.d();
        // The lambda dereferences getData() before getLinkData(). A null data part throws inside
        // map, and a null link is rejected by RxJava 2, so either case ends the stream with an
        // error.
        return request.s(ShareQRLinkResponse.class)
                .observeOn(MainThreadScheduler.get())
                .compose(checkBizSucceed())
                .map(shareQRLinkResponse -> shareQRLinkResponse.getData().getLinkData());
    }

    /**
     * 获取分享内容
     */
    @Override
    public Observable<ShareEntity> getShareByCode(String code) {
        b.b.a.a.c.f.a_2 request = RequestFactory.create(ApiPaths.Share.SHARE_CODE);
        request.d();
        request.b("code", code);
        // mapResponse performs the business check and the getData() extraction in one map step,
        // with the same outcome as checkBizSucceed followed by map.
        return request.s(ShareCodeResponse.class)
                .observeOn(MainThreadScheduler.get())
                .compose(mapResponse(ShareCodeResponse::getData));
    }
}
