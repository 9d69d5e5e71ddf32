/*
 * Serves an app's detail page and acts on its install button. getAppDetail fetches the detail and
 * emits its data, while the rating calls answer locally without the store. buildAppDownloadComb
 * pairs an AppDownloadComb with a download entity from DownloadEntityFactory. startDownload then
 * reads the comb's uninstall flag and status and hands the entity to AppManager, AppInstaller or
 * DownloadManager.
 */
package com.galbelix.store.provider.remote.impl;

import android.content.Context;

import com.galbelix.store.provider.bll.application.configuration.phrike.PhrikeAppDownloadEvent;
import com.galbelix.store.provider.bll.interactor.comb.appcomb.AppDownloadComb;
import com.galbelix.store.provider.core.app.support.rx.MainThreadScheduler;
import com.galbelix.store.provider.core.interactor.download.DownloadEntityFactory;
import com.galbelix.store.provider.core.interactor.download.DownloadManager;
import com.galbelix.store.provider.core.interactor.install.AppInstaller;
import com.galbelix.store.provider.dal.db.model.AppUserEvaluate;
import com.galbelix.store.provider.dal.net.http.entity.detail.AppDetailDataRoot;
import com.galbelix.store.provider.dal.net.http.entity.detail.AppDetailEvaluateOptionItem;
import com.galbelix.store.provider.dal.net.http.response.detail.AppDetailResponse;
import com.galbelix.store.provider.dal.phrike.PhrikeAppEntity;
import com.galbelix.store.provider.event.bus.RxBus;
import com.galbelix.store.provider.remote.api.AppDetailApi;
import com.galbelix.store.provider.remote.transform.ResponseTransformer;
import com.galbelix.store.provider.source.net.request.factory.RequestFactory;
import com.galbelix.store.provider.source.net.request.path.ApiPaths;
import com.galbelix.store.appstore.util.AppManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * An app's detail page from the store, and the action of its install button: download, pause,
 * resume, install the downloaded file, open or uninstall the app.
 */
public class AppDetailApiImpl extends ResponseTransformer implements AppDetailApi {

    RequestFactory requestFactory;

    public AppDetailApiImpl() {
        // Fills the injected fields through the user repository when the object is made.
        getUserRepository().inject(this);
    }

    @Override
    public Observable<AppDetailDataRoot> getAppDetail(String appId) {
        b.b.a.a.c.f.a_2 request = RequestFactory.create(ApiPaths.Detail.APP);
        request.d();
        request.b("appid", appId);
        // Results are moved to the main thread before checkBizSucceed, so its check and the
        // getData mapping run there.
        return request.s(AppDetailResponse.class)
                .observeOn(MainThreadScheduler.get())
                .compose(checkBizSucceed())
                .map(AppDetailResponse::getData);
    }

    /** The store keeps no ratings: the option comes back as it was given. */
    @Override
    public Observable<AppDetailEvaluateOptionItem> getEvaluateOption(AppDetailEvaluateOptionItem item) {
        return Observable.just(item);
    }

    @Override
    public Observable<Boolean> submitEvaluate(AppUserEvaluate appUserEvaluate) {
        // Emits false at once; nothing is sent to the store.
        return Observable.just(false);
    }

    @Override
    public Observable<Boolean> updateEvaluate(AppUserEvaluate appUserEvaluate) {
        // Same as submitEvaluate: false, without a request.
        return Observable.just(false);
    }

    /** Does what the comb's button stands for, on the main thread, and emits the comb. */
    @Override
    public Observable<AppDownloadComb> startDownload(Context context, AppDownloadComb comb) {
        // fromCallable runs the action anew on each subscription, and only when subscribed;
        // subscribeOn puts that run on the main thread.
        return Observable.fromCallable(() -> {
            PhrikeAppEntity entity = comb.getAppEntity();
            // The uninstall flag is checked before the status, so it wins whatever the status is.
            if (comb.isUninstall()) {
                AppManager.getInstance().uninstall(context, entity.getDownloadId(), comb.getPackageName(), false);
                return comb;
            }
            switch (comb.getEmAppStatusType()) {
                case INSTALLED_RUN:
                    AppManager.getInstance().openApp(context, comb.getPackageName());
                    break;
                case DOWNLOAD_COMPLETED:
                    // On success the comb is marked installing and a PhrikeAppDownloadEvent with
                    // the entity is posted on the bus; when install returns false, the same entity
                    // is passed to DownloadManager.download instead.
                    if (AppInstaller.getInstance().install(context, entity.getDownloadId(),
                            entity.getDownloadFilePath(), comb.getPackageName())) {
                        comb.setInstalling(true);
                        RxBus.getInstance().post(new PhrikeAppDownloadEvent(entity));
                    } else {
                        DownloadManager.getInstance().download(entity);
                    }
                    break;
                case DOWNLOAD_WAITING:
                case DOWNLOAD_CONNECTING:
                case DOWNLOAD_DOWNLOADING:
                case DOWNLOAD_RESUMED:
                    // Any active download state turns the press into a pause.
                    DownloadManager.getInstance().pause(entity);
                    break;
                case INSTALLING:
                case DOWNLOAD_PAUSING:
                    // Installing or already pausing: the press is ignored while these are under
                    // way.
                    break;
                default:
                    // Every status not listed above hands the entity to DownloadManager.download.
                    DownloadManager.getInstance().download(entity);
                    break;
            }
            // The same comb is emitted, changed in place when an install started.
            return comb;
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /** The comb of a store app, with its download record (the one DownloadManager holds, if any). */
    @Override
    public AppDownloadComb buildAppDownloadComb(String appId, String downUrl, String reUrl, String reUrl2,
                                                long contentLength, String md5v, String packname, long code,
                                                String version, String title, String icon) {
        // The comb's package, code and version come from the arguments, the same values given to
        // the factory for the entity.
        AppDownloadComb comb = new AppDownloadComb(packname, code, version);
        comb.setAppEntity(DownloadEntityFactory.create(appId, downUrl, reUrl, reUrl2, contentLength, md5v,
                packname, code, title, icon, version));
        return comb;
    }
}
