/*
 * Fetches the rank types of a shelf and the ranked apps of one type through RankApi, and hands
 * them to a RankingView that is held only weakly, so callbacks that arrive after the view is gone
 * check for null and do nothing. Before results reach the view, each item is stamped in place with
 * the device's download status and progress from DownloadManager, falling back to idle and zero.
 * The type request shows a loading dialog on subscription, passes the hide step to
 * RxUtils.wrapAction, and turns request or network failures into the view's network error screen.
 * Both requests register their subscriptions through addDisposable.
 */
package com.galbelix.store.appstore.ui.Rank;

import com.dalsaria.phrike.aidl.entity.DownloadStatus;
import com.galbelix.store.appstore.core.presenter.BasePresenter;
import com.galbelix.store.appstore.core.rx.SchedulerProvider;
import com.galbelix.store.provider.bll.inject.phrike.exception.DownloadException;
import com.galbelix.store.provider.remote.api.RankApi;
import com.galbelix.store.provider.core.app.support.rx.MainThreadScheduler;
import com.galbelix.store.provider.core.interactor.download.DownloadManager;
import com.galbelix.store.provider.dal.net.http.response.rank.RankResultResponse;
import com.galbelix.store.provider.dal.net.http.response.rank.RankTypeResponse;
import com.galbelix.store.provider.dal.phrike.PhrikeAppEntity;
import com.galbelix.store.provider.reactive.error.ErrorChecker;
import com.galbelix.store.provider.common.rx.subscriber.AppDownloadRequest;
import com.galbelix.store.provider.common.rx.subscriber.RxUtils;
import com.galbelix.store.provider.support.bridge.compat.subscriber.RxCompatException;
import com.galbelix.store.provider.common.util.collection.ListUtils;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;

public class RankPresenter extends BasePresenter implements com.dalsaria.mvparchitecture.presenter.Presenter {
    /**
     * Assigned nowhere in this class, yet both load methods call it directly, so it must be set
     * before either of them runs.
     */
    RankApi repository;
    private WeakReference<RankingView> view;

    /**
     * The viewer is cast to RankingView here, so passing any other kind of Viewer throws
     * ClassCastException at construction.
     */
    public RankPresenter(com.dalsaria.mvparchitecture.viewer.Viewer view) {
        this.view = new WeakReference<>((RankingView) view);
    }

    /**
     * Only reached from the doOnNext in loadRankResults, after the filter has passed a non-empty
     * list. Items are updated in place, so the same objects the view later receives carry the
     * status.
     */
    private void applyDownloadStatusList(RankResultResponse.RankResultData rankResultData) throws Exception {
        final List<RankResultResponse.RankResultData.ResultItemData> dataList = rankResultData.getList();
        for (RankResultResponse.RankResultData.ResultItemData item : dataList) {
            applyDownloadStatus(item);
        }
    }

    /**
     * Runs as the doOnSubscribe step of loadRankTypes, before the request emits anything.
     */
    private void showTypeLoading(Disposable d) throws Exception {
        view.get().showLoadingDialog("");
    }

    /**
     * Checks the reference because this can run after the view has been released.
     */
    private void hideTypeLoading() {
        RankingView rankingView = view.get();
        if (rankingView != null) {
            rankingView.cancelLoadingDialog();
        }
    }

    /**
     * Records are looked up by the app id as a string, the same key the activity uses when it
     * starts downloads and matches bus events. If the lookup throws DownloadException, the trace
     * is printed and the item keeps whatever status it already had.
     */
    private void applyDownloadStatus(RankResultResponse.RankResultData.ResultItemData resultItemData) {
        if (resultItemData == null) {
            return;
        }
        try {
            PhrikeAppEntity phrikeAppEntity = DownloadManager.getInstance().getEntity(String.valueOf(resultItemData.getAppid()));
            if (phrikeAppEntity != null) {
                resultItemData.setDownloadStatus(phrikeAppEntity.getDownloadStatus());
                resultItemData.setDownloadProgress(phrikeAppEntity.getDownloadProgress());

            } else {
                resultItemData.setDownloadStatus(DownloadStatus.idle);
                resultItemData.setDownloadProgress(0f);
            }
        } catch (DownloadException e) {
            e.printStackTrace();
        }

    }

    /**
     * Result items are set to the device's download state before reaching the view, with the
     * typeId they were requested for. The subscription is kept with the presenter's other
     * disposables.
     */
    public void loadRankResults(int typeId) {
        // Responses with an empty list are filtered out, so neither the status stamping nor
        // showRankResult runs for them and the view keeps its current list.
        repository.getRankResult(typeId)
                .observeOn(MainThreadScheduler.get())
                .filter(rankResultData -> !ListUtils.isEmpty(rankResultData.getList()))
                .doOnNext(rankResultData -> { // 根据已下载的put的手机中状态从新实始化列表数据状态
                    applyDownloadStatusList(rankResultData);
                })
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new AppDownloadRequest<RankResultResponse.RankResultData>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        // Registering the disposable lets the presenter dispose this request
                        // together with its others.
                        RankPresenter.this.addDisposable(disposable);
                    }

                    @Override
                    public void onNextCompat(RankResultResponse.RankResultData rankResultData) {
                        RankingView rankingView = view.get();
                        if (rankingView != null) {
                            // The typeId captured from the call is passed back, not the view's
                            // current selection, so the view can file a late response under the
                            // type it was requested for.
                            rankingView.showRankResult(typeId, rankResultData);
                        }
                    }
                });
    }

    public void loadRankTypes(int shelfId) {
        repository.getRankType(shelfId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(d -> showTypeLoading(d))
                .compose(RxUtils.wrapAction(() -> hideTypeLoading()))
                .subscribe(new AppDownloadRequest<RankTypeResponse.TypeData>() {
                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        // The base handling runs first. Only request or network errors then show
                        // the retryable network error screen; any other error shows nothing more
                        // here.
                        super.onErrorCompat(e);
                        if (view.get() != null) {
                            if (ErrorChecker.isRequestError(e) || e.isNetWorkError()) {
                                view.get().showNetworkError();
                            }
                        }
                    }

                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        RankPresenter.this.addDisposable(disposable);
                    }

                    @Override
                    public void onNextCompat(RankTypeResponse.TypeData rankTypeData) {
                        RankingView rankingView = view.get();
                        if (rankingView != null) {
                            rankingView.showRankTypes(rankTypeData);
                        }
                    }
                });
    }
}
