/*
 * Loads the list of app updates for an UpdateViewer and prepares each entry for display.
 * loadUpdates takes data already in hand, sorts it by rank and prepares it. loadUpdatesByKey shows
 * loading, fetches the list through the injected UpdateApi and prepares it without sorting.
 * Preparing attaches a download entity to every update, renumbers ranks in list order and moves
 * entries with a pending install or update to the front. Results and errors are sent to the
 * viewer, which is held through a WeakReference, and subscriptions are registered with the base
 * presenter through addDisposable.
 */
package com.galbelix.store.appstore.ui.app;

import android.content.Context;

import com.dalsaria.mvparchitecture.presenter.Presenter;
import com.dalsaria.mvparchitecture.viewer.Viewer;
import com.dalsaria.phrike.aidl.entity.DownloadStatus;
import com.galbelix.store.appstore.core.presenter.BasePresenter;
import com.galbelix.store.appstore.core.rx.SchedulerProvider;
import com.galbelix.store.provider.bll.interactor.comb.appcomb.AppDownloadComb;
import com.galbelix.store.provider.remote.api.UpdateApi;
import com.galbelix.store.provider.core.manager.download.DownloadSource;
import com.galbelix.store.provider.core.interactor.download.DownloadEntityFactory;
import com.galbelix.store.provider.dal.net.http.entity.base.RankApp;
import com.galbelix.store.provider.dal.net.http.entity.update.UpdateAppData;
import com.galbelix.store.provider.dal.net.http.entity.update.UpdateEntity;
import com.galbelix.store.provider.dal.phrike.PhrikeAppEntity;
import com.galbelix.store.provider.common.rx.subscriber.AppDownloadRequest;
import com.galbelix.store.provider.common.rx.subscriber.RxUtils;
import com.galbelix.store.provider.support.bridge.compat.subscriber.RxCompatException;
import com.galbelix.store.provider.util.common.PackageInstallChecker;
import com.galbelix.store.provider.common.util.collection.ListUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UpdatePresenter extends BasePresenter implements Presenter {
    /**
     * Set by UpdatePresenterInjector, and must be set before loadUpdatesByKey is called.
     */
    UpdateApi repository;
    private WeakReference<UpdateViewer> viewRef;

    public UpdatePresenter(Viewer contract) {
        viewRef = new WeakReference<>((UpdateViewer)contract);
    }

    public void loadUpdates(UpdateAppData data) {
        // The sort and prepare step in doOnNext runs upstream of the subscriber, so onNextCompat
        // receives the list already reordered.
        io.reactivex.Observable.just(data)
                .compose(SchedulerProvider.<UpdateAppData>applySchedulers())
                .compose(
                        RxUtils.<UpdateAppData>wrapAction(() -> hideLoading()))
                .doOnNext((UpdateAppData data1) -> sortAndPrepare(data1))
                .subscribe(
                        new AppDownloadRequest<UpdateAppData>() {
                            @Override
                            public void onErrorCompat(RxCompatException error) {
                                super.onErrorCompat(error);
                                // Network failures reach the viewer as a null message, and any
                                // other failure passes along the exception message.
                                if (error.isNetWorkError()) {
                                    viewRef.get().onRequestError(null);
                                }
                                else {
                                    viewRef.get().onRequestError(error.getMessage());
                                }
                            }

                            @Override
                            public void onSubscribeCompat(io.reactivex.disposables.Disposable disposable) {
                                UpdatePresenter.this.addDisposable(disposable);
                            }

                            @Override
                            public void onNextCompat(UpdateAppData appData) {
                                viewRef.get().onRequestUpdateData(appData);
                            }
                        });
    }

    public void loadUpdatesByKey(String packs, Context context) {
        // Loading is shown before the request starts, and the action given to wrapAction hides it
        // again.
        viewRef.get().showLoading("");
        repository
                .checkUpdate(packs)
                .compose(SchedulerProvider.<UpdateAppData>applySchedulers())
                .compose(RxUtils.<UpdateAppData>wrapAction(() -> hideLoadingOnFinish()))
                .doOnNext((UpdateAppData data) -> prepareData(data))
                .subscribe(new AppDownloadRequest<UpdateAppData>() {
                    @Override
                    public void onErrorCompat(RxCompatException error) {
                        super.onErrorCompat(error);
                        if (error.isNetWorkError()) {
                            viewRef.get().onRequestError(null);
                        } else {
                            viewRef.get().onRequestError(error.getMessage());
                        }
                    }

                    @Override
                    public void onSubscribeCompat(io.reactivex.disposables.Disposable disposable) {
                        UpdatePresenter.this.addDisposable(disposable);
                    }

                    @Override
                    public void onNextCompat(UpdateAppData appData) {
                        viewRef.get().onRequestUpdateData(appData);
                    }
                });
    }

    private void hideLoading() {
        viewRef.get().hideLoading();
    }

    /**
     * Sorts in place by ascending rank number. prepareEntities then overwrites every rank with 0,
     * 1, 2, … in that sorted order.
     */
    private void sortAndPrepare(UpdateAppData updateAppData) throws Exception {
        Collections.sort(updateAppData.getList(), new Comparator<UpdateEntity>() {

            @Override
            public int compare(UpdateEntity o1, UpdateEntity o2) {
                // Subtraction gives the order. For ranks 5 and 2 the result is 3, so the entry
                // with rank 2 comes first.
                return o1.getRankNum() - o2.getRankNum();
            }
        });
        List<UpdateEntity> updateAppEntities = prepareEntities(
                updateAppData.getList());
        updateAppData.setList(updateAppEntities);
    }

    private void hideLoadingOnFinish() {
        viewRef.get().hideLoading();
    }

    private void prepareData(UpdateAppData updateAppData) throws Exception {
        List<UpdateEntity> updateAppEntities = prepareEntities(
                updateAppData.getList());
        updateAppData.setList(updateAppEntities);
    }

    // Attaches a download entity to every update and puts the actionable ones first.
    private List<UpdateEntity> prepareEntities(List<UpdateEntity> updateAppEntities) {
        // A null or empty input produces a new empty list, so callers never receive null.
        if (ListUtils.isEmpty(updateAppEntities)) {
            return new ArrayList<>();
        }

        int order = 0;
        List<UpdateEntity> actionables = new ArrayList<>();
        List<UpdateEntity> others = new ArrayList<>();
        for (final UpdateEntity entity: updateAppEntities) {
            // Ranks restart at 0 on every call and follow the incoming order, including entries
            // that are later moved to the front.
            entity.setRankNum(order);
            ++order;
            final AppDownloadComb comb = new AppDownloadComb(
                    entity.getPackname(),
                    entity.getCode(),
                    entity.getVersion());
            // Each update gets a fresh download entity built from its URLs, size, md5, package,
            // code, title, icon and version, and AppItemView later reads its status.
            final PhrikeAppEntity appEntity =
                    DownloadEntityFactory.create(
                            DownloadSource.current(),
                            entity.getId(),
                            entity.getDownurl(),
                            entity.getReurl(),
                            entity.getReurl2(),
                            entity.getContentLength(),
                            entity.getMd5v(),
                            entity.getPackname(),
                            entity.getCode(),
                            entity.getTitle(),
                            entity.getIconLong(),
                            entity.getVersion());
            comb.setAppEntity(appEntity);
            entity.setAppEntity(appEntity);

            if (isActionable(entity)) {
                actionables.add(entity);
            }
            else {
                others.add(entity);
            }
        }

        // Partitioning keeps the relative order inside each group. For entries A, B, C where only
        // C is actionable, the result is C, A, B.
        List<UpdateEntity> arranges = new ArrayList<>();
        arranges.addAll(actionables);
        arranges.addAll(others);
        return arranges;
    }

    /**
     * An entry is actionable when its download has completed, or when PackageInstallChecker
     * reports the installed package as needing an update for this version.
     */
    public boolean isActionable(UpdateEntity entity) {
        boolean check;
        if ((entity.getAppEntity() != null)
                && (entity.getAppEntity().getDownloadStatus() == DownloadStatus.completed)) {

            check = true;
        }
        else {
            check = (entity != null)
                    && (PackageInstallChecker.getAppStatus(entity.getPackname(), 1, entity.getVersion())
                    == RankApp.AppStatus.update);
        }
        return check;
    }
}
