/*
 * Drives the app detail screen through RxJava chains on the injected dataSource. loadDetail
 * fetches the detail and wraps each feed in an AppDetailFeedVM tagged with the app id. Before the
 * view shows that feed, it attaches download info to the head item and builds the rating request
 * from the head's id, title, package and version code. addEvaluateItem reads that request, so it
 * needs an earlier loadDetail that emitted a head. refreshDownloadStatus starts a download from
 * previously bound info. Every subscription goes to addDisposable, and the view is reached through
 * a weak reference.
 */
package com.galbelix.store.appstore.ui.detail;

import com.dalsaria.phrike.aidl.entity.DownloadStatus;
import com.dalsaria.mvparchitecture.presenter.Presenter;
import com.dalsaria.mvparchitecture.viewer.Viewer;
import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.core.presenter.BasePresenter;
import com.galbelix.store.appstore.core.rx.SchedulerProvider;
import com.galbelix.store.appstore.ui.detail.adapter.evaluate.vm.AppDetailEvaluateItemVM;
import com.galbelix.store.appstore.ui.detail.adapter.head.vm.AppDetailHeadVM;
import com.galbelix.store.appstore.ui.detail.vm.AppDetailFeedVM;
import com.galbelix.store.provider.core.app.version.AppVersionHelper;
import com.galbelix.store.provider.common.util.StringUtils;
import com.galbelix.store.provider.util.common.collection.FeedVMFinder;
import com.galbelix.store.provider.common.util.collection.ListUtils;
import com.galbelix.store.provider.bll.interactor.comb.appcomb.AppDetailDownloadInfoComb;
import com.galbelix.store.provider.bll.interactor.comb.appcomb.AppDownloadComb;
import com.galbelix.store.provider.bll.interactor.comb.appcomb.EmAppStatusType;
import com.galbelix.store.provider.common.rx.subscriber.AppDownloadRequest;
import com.galbelix.store.provider.common.rx.subscriber.RxUtils;
import com.galbelix.store.provider.rx.error.ErrorUtils;
import com.galbelix.store.provider.dal.net.http.entity.detail.AppDetailEvaluateOptionItem;
import com.galbelix.store.provider.dal.net.http.entity.detail.AppDetailItemEvaluate;
import com.galbelix.store.provider.dal.net.http.entity.detail.AppDetailItemHead;
import com.galbelix.store.provider.dal.net.http.entity.detail.AppDetailItemType;
import com.galbelix.store.provider.remote.api.AppDetailApi;
import com.galbelix.store.provider.support.bridge.compat.subscriber.RxCompatException;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AppDetailPresenter extends BasePresenter implements Presenter {
    /**
     * Held weakly so the presenter does not keep the view reachable; get() returns null once the
     * view is collected, and onError in loadDetail checks for that before touching the view.
     */
    private WeakReference<AppDetailView> viewRef;
    /**
     * Package-private so AppDetailPresenterMembersInjector can assign it after construction; it is
     * null until that injection has run.
     */
    AppDetailApi dataSource;//数据源
    /**
     * Rating request built by bindHeadEvaluateOption and reused by addEvaluateItem, which
     * overwrites its version with the installed version when that is numeric.
     */
    private AppDetailEvaluateOptionItem evaluateOptionItem;

    public AppDetailPresenter(Viewer view) {
        // The cast throws ClassCastException at construction if the Viewer is not an
        // AppDetailView.
        this.viewRef = new WeakReference<>((AppDetailView) view);
    }

    /**
     * 下载信息为空时，根据详情基础信息创建 appComb。
     */
    private AppDownloadComb createAppDownloadComb(AppDetailDownloadInfoComb detailInfo, AppDownloadComb appDownloadComb) throws Exception {
        // A comb is built from the head fields only when the detail info has none; otherwise the
        // passed-in comb is returned unchanged, so in refreshDownloadStatus the comb emitted by
        // startDownload passes straight through.
        if (detailInfo.getAppDownloadComb() == null) {
            AppDetailItemHead appDetailItemHead = detailInfo.getAppDetailBaseInfo();
            appDownloadComb = detailInfo.getAppDownloadComb();
            appDownloadComb = dataSource.buildAppDownloadComb(
                    appDetailItemHead.getId(),
                    appDetailItemHead.getDownUrl(),
                    appDetailItemHead.getReUrl(),
                    appDetailItemHead.getReUrl2(),
                    appDetailItemHead.getContentLength(),
                    appDetailItemHead.getMd5v(),
                    appDetailItemHead.getPackname(),
                    appDetailItemHead.getCode(),
                    appDetailItemHead.getVersion(),
                    appDetailItemHead.getTitle(),
                    appDetailItemHead.getIcon()

            );
        }
        return appDownloadComb;
    }

    private void bindHeadDownloadInfo(List list) throws Exception {
        //获取head feedVM
        AppDetailFeedVM headFeedVM = FeedVMFinder.find(AppDetailItemType.HEAD.getCode(), list, (s, v) -> s.intValue() == v.getViewType());
        if (headFeedVM == null) {
            return;
        }
        //取出Head ItemVM
        AppDetailHeadVM detailHeadVM = ListUtils.get(headFeedVM.getItemVMList(AppDetailItemHead.class, AppDetailHeadVM::new), 0);
        if (detailHeadVM != null) {
            //取出 App下载信息
            AppDownloadComb appDownloadComb = dataSource.buildAppDownloadComb(detailHeadVM.getModel().getId(), detailHeadVM.getModel().getDownUrl(), detailHeadVM.getModel().getReUrl(), detailHeadVM.getModel().getReUrl2(), detailHeadVM.getModel().getContentLength(), detailHeadVM.getModel().getMd5v(), detailHeadVM.getModel().getPackname(), detailHeadVM.getModel().getCode(), detailHeadVM.getModel().getVersion(), detailHeadVM.getModel().getTitle(), detailHeadVM.getModel().getIcon());
            //封装详情下载信息实体
            AppDetailDownloadInfoComb appDetailDownloadInfoComb = new AppDetailDownloadInfoComb(detailHeadVM.getModel(), appDownloadComb);
            //展示数据
            viewRef.get().showHeadDownloadInfo(appDetailDownloadInfoComb, detailHeadVM);

            //绑定 下载信息
            detailHeadVM.setAppDetailDownloadInfoComb(appDetailDownloadInfoComb);
        }
    }

    private void bindHeadEvaluateOption(List list) throws Exception {
        //配置用户的评分选项：appID，名称，包名，版本
        AppDetailFeedVM headFeedVM = FeedVMFinder.find(AppDetailItemType.HEAD.getCode(), list, (s, v) -> s.intValue() == v.getViewType());
        if (headFeedVM == null) {
            return;
        }
        //取出Head ItemVM
        AppDetailHeadVM detailHeadVM = ListUtils.get(headFeedVM.getItemVMList(AppDetailItemHead.class, AppDetailHeadVM::new), 0);
        if (detailHeadVM != null) {
            // The background comes from the head here, so it appears even if the rating option is
            // never requested.
            viewRef.get().showBackground(detailHeadVM.getModel().getBg());
            evaluateOptionItem = new AppDetailEvaluateOptionItem();
            evaluateOptionItem.setAppId(detailHeadVM.getModel().getId());
            evaluateOptionItem.setAppName(detailHeadVM.getModel().getTitle());
            evaluateOptionItem.setPackageName(detailHeadVM.getModel().getPackname());
            // The version starts as the head's version code; addEvaluateItem may replace it with
            // the installed version.
            evaluateOptionItem.setVersion(detailHeadVM.getModel().getCode());
        }
    }

    /**
     * The Disposable parameter exists only to fit the doOnSubscribe consumer signature; loading is
     * shown with an empty message.
     */
    private void showLoading(Disposable disposable) throws Exception {
        viewRef.get().showLoading("");
    }

    private void hideLoading() {
        viewRef.get().hideLoading();
    }

    /**
     * Drops an existing rating-option item at the front so that addEvaluateItem does not stack a
     * second one there.
     */
    private void removeEvaluatePlaceholder(AppDetailFeedVM evaluateFeedVM, AppDetailEvaluateOptionItem item) throws Exception {
        List<AppDetailEvaluateItemVM> evaluateOptionItemVMList = evaluateFeedVM.getItemVMList(AppDetailItemEvaluate.class, AppDetailEvaluateItemVM::new);

        AppDetailEvaluateItemVM appDetailEvaluateItemVM = ListUtils.get(evaluateOptionItemVMList, 0);
        if (appDetailEvaluateItemVM != null) {
            // Only a first item whose model is an AppDetailEvaluateOptionItem counts as the
            // placeholder; any other first item is left in place.
            if (appDetailEvaluateItemVM.getModel() instanceof AppDetailEvaluateOptionItem) {
                evaluateOptionItemVMList.remove(0);
                // The view is refreshed right after removal, before the new option item is
                // inserted.
                viewRef.get().refreshEvaluate();
            }
        }
    }

    /**
     * 处理详情页的下载操作。
     *
     * @param comb 详情下载信息
     */
    public void refreshDownloadStatus(AppDetailDownloadInfoComb comb) {

        AppDownloadComb appDownloadComb = comb.getAppDownloadComb();
        // Without download info there is nothing to start, so the call does nothing.
        if (appDownloadComb == null) return;

        // A completed download that is still installing only shows a toast. A completed download
        // in any other state falls through to startDownload with its extra info left as it is.
        if (comb.getAppDownloadComb().getAppEntity().getDownloadStatus() == DownloadStatus.completed) {
            if (EmAppStatusType.INSTALLING.equals(appDownloadComb.getEmAppStatusType())) {
                viewRef.get().showToast(R.string.installing);
                return;
            }
        } else {
            // For an unfinished download, the extra info records the reason and package. For
            // example, a not-installed app with package com.example.app gets
            // "detail:notInstalled:com.example.app". Other statuses keep their extra info.
            switch (appDownloadComb.appStatus) {
                case notInstalled:
                    appDownloadComb.getAppEntity().setExtraInfo("detail:notInstalled:" + comb.getAppDownloadComb().getPackageName());
                    break;
                case update:
                    appDownloadComb.getAppEntity().setExtraInfo("detail:update:" + comb.getAppDownloadComb().getPackageName());
                    break;
                default:
                    break;
            }
        }

        dataSource
                .startDownload(viewRef.get().getContext(), appDownloadComb)
                .delay(700L, TimeUnit.MILLISECONDS)
                .map(emittedComb -> createAppDownloadComb(comb, emittedComb))
                .compose(SchedulerProvider.ioToMain())
                .subscribe(new AppDownloadRequest<AppDownloadComb>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(AppDownloadComb appDownloadComb) {
                        switch (appDownloadComb.getEmAppStatusType()) {
                            case INSTALLING:
                                break;
                            default:
                                break;
                        }
                    }
                });
    }


    //开始加载详情
    public void loadDetail(String appId) {
        dataSource.getAppDetail(appId)
                .map(appDetailDataRoot -> {
                    // Each raw feed becomes one AppDetailFeedVM carrying the app id, kept in the
                    // order the server sent them.
                    List<AppDetailFeedVM> list = new ArrayList<>();
                    ListUtils.forEach(appDetailDataRoot.getList(), detailFeed -> {
                        list.add(new AppDetailFeedVM(detailFeed, appId));
                    });
                    return list;
                })
                .compose(SchedulerProvider.ioToMain())
                .doOnNext(list -> this.bindHeadDownloadInfo(list))
                .doOnNext(this::bindHeadEvaluateOption)
                .doOnSubscribe(this::showLoading)
                .compose(RxUtils.wrapAction(this::hideLoading))
                .subscribe(new AppDownloadRequest<List<AppDetailFeedVM>>() {
                    @Override
                    public void onError(RxCompatException e) {
                        super.onError(e);
                        if (viewRef.get() != null) {
                            // Only network failures show the error view; other errors go only
                            // through the base handler.
                            if (ErrorUtils.isNetException(e) || e.isNetWorkError()) {
                                viewRef.get().setErrorVisible(true);
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<AppDetailFeedVM> appDetailFeedVMS) {
                        viewRef.get().showFeed(appDetailFeedVMS);
                        // The error view is hidden after a successful load, so a retry that
                        // succeeds clears an earlier error.
                        viewRef.get().setErrorVisible(false);
                        AppDetailFeedVM evaluateFeedVM = FeedVMFinder.find(AppDetailItemType.EVALUATE.getCode(), appDetailFeedVMS, (s, v) -> s.intValue() == v.getViewType());
                    }

                });

    }


    /**
     * 获取用户评论信息。这里需要提供包名，appID，版本号。
     *
     * @param evaluateFeedVM 评论 feedVM
     */
    public void addEvaluateItem(AppDetailFeedVM evaluateFeedVM) {
        //自主判断已安装的APP版本号
        String version = AppVersionHelper.getVersion(evaluateOptionItem.getPackageName());
        if (StringUtils.isNumeric(version)) {
            evaluateOptionItem.setVersion(Long.parseLong(version));
        }
        //拼装请求数据
        dataSource
                .getEvaluateOption(evaluateOptionItem)
                .compose(SchedulerProvider.ioToMain())
                //删除已有的评论选项Item
                .doOnNext(appDetailEvaluateOptionItem -> this.removeEvaluatePlaceholder(evaluateFeedVM, appDetailEvaluateOptionItem))
                //处理UI。添加评论选项Item
                .doOnNext(optionItem -> {

                    List<AppDetailEvaluateItemVM> evaluateOptionItemVMList = evaluateFeedVM.getItemVMList(AppDetailItemEvaluate.class, AppDetailEvaluateItemVM::new);
                    //是否添加标记
                    if (!optionItem.isHasMark() || StringUtils.isNotEmpty(version)) {
                        evaluateOptionItemVMList.add(0, new AppDetailEvaluateItemVM(optionItem));
                    }

                    if (optionItem.isHasMark()) {
                        // For a marked option, the first item the finder matches for view type 0
                        // gets the mark flag; if none matches, nothing is flagged.
                        AppDetailEvaluateItemVM appDetailEvaluateItemVM = FeedVMFinder.find(0, evaluateOptionItemVMList, (s, v) -> s.intValue() == v.getViewType());
                        if (appDetailEvaluateItemVM != null) {
                            appDetailEvaluateItemVM.setHasMark(true);
                        }
                    }
                })
                .subscribe(new AppDownloadRequest<AppDetailEvaluateOptionItem>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(AppDetailEvaluateOptionItem appDetailEvaluateOptionItem) {
                        // The evaluate section is refreshed again after both doOnNext steps have
                        // changed the list.
                        viewRef.get().refreshEvaluate();
                    }

                });
    }

}
