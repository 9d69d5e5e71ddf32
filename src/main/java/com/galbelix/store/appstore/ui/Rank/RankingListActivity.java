/*
 * Shows a rank screen with a list of rank types, the ranked apps of the selected type, a
 * background image of the selected app and one button that downloads, pauses, installs or opens
 * it. onCreate asks the presenter for the types of categoryId; showRankTypes picks the type
 * flagged selected and requests its results, and showRankResult caches each response on its type.
 * Switching types reuses a cached list or waits 200 ms before requesting. selectedResult is the
 * single item the button, window focus and bus handlers act on, drawn by updateDownloadUi; the
 * timer and bus registrations are released in onDestroy.
 */
package com.galbelix.store.appstore.ui.Rank;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.dalsaria.phrike.aidl.entity.DownloadStatus;
import com.galbelix.store.appstore.AppStoreApplication;
import com.galbelix.store.appstore.base.baseview.ASConstraintLayout;
import com.galbelix.store.appstore.base.baseview.ASImageView;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.base.baseview.ASVerticalRecyclerView;
import com.galbelix.store.appstore.base.baseview.ASView;
import com.galbelix.store.appstore.common.BaseActivity;
import com.galbelix.store.appstore.common.adapter.DataSource;
import com.galbelix.store.appstore.common.adapter.WrappedAdapter;
import com.galbelix.store.appstore.core.rx.SchedulerProvider;
import com.galbelix.store.appstore.spider.SpiderManager;
import com.galbelix.store.appstore.spider.model.SpiderBuild;
import com.galbelix.store.appstore.ui.Rank.holder.RankItemHolder;
import com.galbelix.store.appstore.ui.Rank.holder.RankTypeHolder;
import com.galbelix.store.appstore.ui.Rank.rankitem.RankItemView;
import com.galbelix.store.appstore.ui.Rank.rankitem.RankTypeItemView;
import com.galbelix.store.appstore.ui.detail.view.AppDetailCircleProgressView;
import com.galbelix.store.appstore.util.AnimUtils;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.ui.DrawableUtil;
import com.galbelix.store.appstore.util.ui.image.ImageConfig;
import com.galbelix.store.appstore.util.graphics.image.ImageLoader;
import com.galbelix.store.provider.bll.application.configuration.carpo.CarpoEvent;
import com.galbelix.store.provider.bll.application.configuration.carpo.EmCarpoEventResultType;
import com.galbelix.store.provider.bll.application.configuration.carpo.EmCarpoEventType;
import com.galbelix.store.provider.bll.application.configuration.phrike.PhrikeAppDownloadEvent;
import com.galbelix.store.provider.bll.inject.phrike.exception.DownloadException;
import com.galbelix.store.provider.core.app.support.rx.MainThreadScheduler;
import com.galbelix.store.provider.core.interactor.download.DownloadEntityFactory;
import com.galbelix.store.provider.core.interactor.download.DownloadManager;
import com.galbelix.store.provider.core.interactor.install.AppInstaller;
import com.galbelix.store.provider.dal.net.http.entity.base.RankApp;
import com.galbelix.store.provider.dal.net.http.response.rank.RankResultResponse;
import com.galbelix.store.provider.dal.net.http.response.rank.RankTypeResponse;
import com.galbelix.store.provider.dal.phrike.PhrikeAppEntity;
import com.galbelix.store.provider.event.bus.RxObserver;
import com.galbelix.store.provider.event.bus.RxBusSubscription;
import com.galbelix.store.provider.event.bus.RxBus;
import com.galbelix.store.provider.common.rx.subscriber.AppDownloadRequest;
import com.galbelix.store.provider.util.common.PackageInstallChecker;
import com.galbelix.store.provider.common.util.StringUtils;
import com.galbelix.store.provider.common.util.collection.ListUtils;
import com.wangjie.seizerecyclerview.c_2;
import com.wangjie.seizerecyclerview.f.d_2;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RankingListActivity extends BaseActivity implements RankingView, View.OnClickListener, View.OnFocusChangeListener, RankTypeItemView.TypeItemSelectListener, RankItemView.RankResultListener {
    private ASVerticalRecyclerView typeList;
    private ASVerticalRecyclerView resultList;
    private DataSource<RankTypeResponse.TypeData.TypeItemData> typeAdapter;
    private DataSource<RankResultResponse.RankResultData.ResultItemData> resultAdapter;
    private ASImageView backgroundImage;
    /**
     * Adapter index of the selected type row; onTypeSelected refreshes the rows at the old and the
     * new index so both redraw their selected flag.
     */
    private int typePosition;
    /**
     * Defaults to 1 when the launch intent has no "categoryId" extra; used for the type request,
     * for retries and in the stay-time report.
     */
    private int categoryId = 1;
    /**
     * Stays -1 until a type is chosen. showRankTypes requests results only when it is above 0, and
     * showRankResult compares against it to decide whether a response is still current.
     */
    private int selectedTypeId = -1;
    /**
     * Set whenever a new list is shown, so the next onRankItemSelected reapplies the selection
     * even when it reports the same item object as selectedResult; cleared after that call.
     */
    private boolean needsRefresh;
    private RxBusSubscription<PhrikeAppDownloadEvent> phrikeSubscription;
    private RxBusSubscription<CarpoEvent> carpoSubscription;
    /**
     * Handle of the pending 200 ms delay from loadResultsDelayed, disposed by cancelTimer.
     */
    private Disposable timerDisposable;
    private ASConstraintLayout downloadButton;
    private ASTextView downloadLabel;
    private AppDetailCircleProgressView progressView;
    /**
     * Row whose style is reset to normal when another item is selected; cleared when a new list is
     * shown, so a row from the old list is not touched.
     */
    private RankItemView selectedItemView;
    RankPresenter presenter;
    private RankTypeResponse.TypeData.TypeItemData selectedType;
    /**
     * The item the download button, window focus and bus handlers act on; download events for
     * other apps are ignored.
     */
    private RankResultResponse.RankResultData.ResultItemData selectedResult;
    /**
     * Set only from the type flagged selected in showRankTypes; onStop sends no stay-time report
     * while it is empty.
     */
    private String categoryTitle;

    /**
     * Cancels any earlier wait first. Switching types at 0 ms and again at 100 ms therefore fires
     * once, at 300 ms, and only for the second type.
     */
    private void loadResultsDelayed() {
        cancelTimer();
        io.reactivex.Observable.timer(200L, TimeUnit.MILLISECONDS)
                .subscribeOn(MainThreadScheduler.get())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new AppDownloadRequest<Long>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        timerDisposable = disposable;
                    }

                    @Override
                    public void onNextCompat(Long aLong) {
                        // selectedTypeId is read when the timer fires, not when the wait was
                        // scheduled, so the request is for the latest selection.
                        presenter.loadRankResults(selectedTypeId);
                    }
                });
    }

    /**
     * Matches by id rather than by reference, and returns 0 when no row matches, so the first row
     * is refreshed in that case.
     */
    private int indexOfType(RankTypeResponse.TypeData.TypeItemData typeItemData) {
        List<RankTypeResponse.TypeData.TypeItemData> list = typeAdapter.getList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == typeItemData.getId()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Draws the stored status with finish set to false, so a completed item shows the label used
     * on selection rather than the one used right after a finish.
     */
    private void refreshDownloadState(RankResultResponse.RankResultData.ResultItemData resultItemData) {
        if (resultItemData == null) {
            return;
        }
        updateDownloadUi(resultItemData.getDownloadStatus(), resultItemData.getDownloadProgress(), false);
    }

    /**
     * Download events update the selected item and redraw the button when the event's download id
     * equals the selected app id as a string, the same key used to create and look up records.
     * Successful install or update events for the selected package reset it to idle. The status
     * stored on other list items is not changed here.
     */
    private void subscribeDownloadEvents() {
        phrikeSubscription = RxBus.getInstance().register(PhrikeAppDownloadEvent.class);
        phrikeSubscription.subscribeOn(MainThreadScheduler.get())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new RxObserver<PhrikeAppDownloadEvent>() {
                    @Override
                    public void onEvent(PhrikeAppDownloadEvent phrikeAppDownloadEvent) {
                        PhrikeAppEntity appEntity = phrikeAppDownloadEvent.getAppEntity();
                        if (appEntity == null) {
                            return;
                        }

                        if (selectedResult == null) {
                            return;
                        }

                        if (StringUtils.equals(appEntity.getDownloadId(), String.valueOf(selectedResult.getAppid()))) {
                            selectedResult.setDownloadStatus(appEntity.getDownloadStatus());
                            selectedResult.setDownloadProgress(appEntity.getDownloadProgress());

                            // finish is true here, so a download that completes while the screen
                            // is open shows the finished label rather than the one used on
                            // selection.
                            updateDownloadUi(appEntity.getDownloadStatus(), appEntity.getDownloadProgress(), true);
                        }
                    }
                });
        carpoSubscription = RxBus.getInstance().register(CarpoEvent.class);
        carpoSubscription.subscribeOn(MainThreadScheduler.get())
                .observeOn(SchedulerProvider.mainThread())
                .filter(carpoEvent -> carpoEvent.getCarpoEventResultType().equals(EmCarpoEventResultType.SUCCESS))
                .subscribe(new RxObserver<CarpoEvent>() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onEvent(final CarpoEvent carpoEvent) {
                        String packageName = carpoEvent.getPackageName();
                        if (TextUtils.isEmpty(packageName)) {
                            return;
                        }

                        if (selectedResult == null) {
                            return;
                        }

                        if (StringUtils.equals(packageName, selectedResult.getPackname())) {
                            EmCarpoEventType emCarpoEventType = carpoEvent.getCarpoEventType();

                            // Install and update both reset the item to idle with zero progress
                            // and show the same label updateDownloadUi uses for an installed app;
                            // every other event type changes nothing.
                            switch (emCarpoEventType) {
                                case INSTALL:
                                case UPDATE:
                                    selectedResult.setDownloadStatus(DownloadStatus.idle);
                                    selectedResult.setDownloadProgress(0.0f);
                                    downloadLabel.setVisibility(View.VISIBLE);
                                    progressView.setVisibility(View.GONE);
                                    downloadLabel.setText(ResUtils.getString(2131624181));
                                    break;

                                default:
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Each list gives every item one constant view type, registered with a single holder factory,
     * so each list has one kind of row; the holders get this activity as their selection listener.
     * Only the type list is made selectable.
     */
    private void setupRecyclerViews() {
        typeList.setNumColumns(1);
        typeList.setItemSpacing(ResUtils.dp(0));
        typeAdapter = new DataSource<>();
        typeAdapter.setTypeGetter(data -> -214340);
        typeAdapter.addHolderOwner(-214340, new d_2(this) {
            @Override
            public c_2 a(ViewGroup parent) {
                return new RankTypeHolder(parent, typeAdapter, RankingListActivity.this);
            }
        });
        WrappedAdapter wrappedTypeAdapter = WrappedAdapter.wrap(typeAdapter);
        wrappedTypeAdapter.setSelectable(true);
        typeList.setHasFixedSize(true);
        typeAdapter.attachRecyclerView(typeList);
        typeList.setAdapter(wrappedTypeAdapter);
        // resultList
        resultList.setNumColumns(1);
        resultList.setVerticalSpacing(ResUtils.dp(40));
        resultAdapter = new DataSource<>();
        resultAdapter.setTypeGetter(data -> -214340);
        resultAdapter.addHolderOwner(-214340, new d_2(this) {
            @Override
            public c_2 a(ViewGroup parent) {
                return new RankItemHolder(parent, resultAdapter, RankingListActivity.this);
            }
        });
        WrappedAdapter wrappedResultAdapter = WrappedAdapter.wrap(resultAdapter);
        resultAdapter.attachRecyclerView(resultList);
        resultList.setAdapter(wrappedResultAdapter);
    }

    /**
     * setupRecyclerViews dereferences typeList and resultList, so it has to run after both are
     * found.
     */
    private void initViews() {
        typeList = findViewById(2131296766);
        resultList = findViewById(2131296762);
        ASConstraintLayout topLayout = findViewById(2131296790);
        backgroundImage = findViewById(2131296760);
        ASView topMaskView = findViewById(2131296383);
        downloadButton = findViewById(2131296271);
        downloadLabel = findViewById(2131296272);
        progressView = findViewById(2131296270);
        progressView.setMax(100);

        setupRecyclerViews();

        // The button starts with the unfocused background color; onFocusChange swaps between this
        // one and the focused one.
        downloadButton.setBackground(DrawableUtil.createRoundDrawable(ResUtils.getColor(this, 2131034388), ImageConfig.getCornerRadius()));
        downloadButton.setOnFocusChangeListener(this);
        downloadButton.setOnClickListener(this);
    }

    /**
     * A null context is ignored. The id travels as a string and onCreate parses it with
     * Integer.parseInt, so a non-numeric value throws there. NEW_TASK is added only for
     * non-Activity contexts, which Android requires for starting an activity from them.
     */
    public static void launch(Context context, String categoryId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RankingListActivity.class);
        intent.putExtra("categoryId", categoryId);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * An empty list changes nothing. Otherwise the first item becomes selectedResult and the
     * button and background show it before the list is redrawn, and needsRefresh makes the
     * selection callback for row 0 apply fully even though it reports that same item.
     */
    private void showResults(List<RankResultResponse.RankResultData.ResultItemData> resultList) {
        if (ListUtils.isEmpty(resultList)) {
            return;
        }
        needsRefresh = true;
        selectedItemView = null;
        selectedResult = resultList.get(0);
        refreshDownloadState(selectedResult);
        ImageLoader.load(selectedResult.getBg(), backgroundImage);
        resultAdapter.setList(resultList);
        playResultAnimation();

        RankingListActivity.this.resultList.setSelectedPosition(0);
    }

    /**
     * The layout animation runs only when image animations are enabled, but the adapter is
     * notified either way, so the new list always draws.
     */
    private void playResultAnimation() {
        if (ImageLoader.isAnimationEnabled()) {
            LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(this, com.galbelix.store.appstore.R.anim.rank_list_layout_anim);
            resultList.setLayoutAnimation(layoutAnimationController);
            resultList.scheduleLayoutAnimation();
        }

        resultList.getAdapter().notifyDataSetChanged();

    }

    @Override
    public void onRetry() {
        // Hides the error view and requests the types again for the same categoryId; results then
        // follow through showRankTypes.
        super.onRetry();
        hideErrorView();
        presenter.loadRankTypes(categoryId);
    }

    /**
     * Compares by reference, so a call with the already selected object does nothing. The selected
     * flag is moved on the data objects using 1 and 0, the values showRankTypes reads; then a
     * cached result list is shown at once, or a delayed request is made.
     */
    @Override
    public void onTypeSelected(RankTypeResponse.TypeData.TypeItemData itemData) {
        if (selectedType != itemData) {
            itemData.setSelected(1);
            if (selectedType != null) {
                selectedType.setSelected(0);
            }

            selectedType = itemData;
            selectedTypeId = itemData.getId();

            // The row refresh is posted to run after the current callback returns; it recomputes
            // typePosition and notifies both the old and the new row.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    int lastTypePosition = typePosition;
                    typePosition = indexOfType(selectedType);
                    typeAdapter.notifyItemChanged(lastTypePosition);
                    typeAdapter.notifyItemChanged(typePosition);
                }
            });

            // A null list marks a type whose results are not loaded yet; showRankResult fills it
            // for the type a response was requested for.
            if (selectedType.getResultDataList() == null) {
                loadResultsDelayed();
            } else {
                showResults(selectedType.getResultDataList());
            }
        }
    }

    @Override
    public void showNetworkError() {
        showErrorView(true);
    }

    /**
     * Work is skipped when the call reports the current item and no new list is pending. Otherwise
     * the previous row returns to normal style, the button and background switch to the new item,
     * and for VIP users the background also gets a solid color drawable.
     */
    @Override
    public void onRankItemSelected(RankResultResponse.RankResultData.ResultItemData itemData, RankItemView itemView) {
        if (itemData == null) {
            return;
        }
        if (selectedResult != itemData || needsRefresh) {
            if (selectedItemView != null) {
                selectedItemView.applyNormalStyle();
            }

            selectedResult = itemData;
            selectedItemView = itemView;
            refreshDownloadState(itemData);

            ImageLoader.load(itemData.getBg(), backgroundImage);

            if (AppStoreApplication.getInstance().isVip()) {
                backgroundImage.setBackground(DrawableUtil.createDrawable(ResUtils.getColor(this, 2131034144)));
            }

            needsRefresh = false;
        }
    }

    /**
     * Does nothing when no wait was started or it has already fired or been cancelled.
     */
    public void cancelTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * Decides by comparing the installed package with the item's version code: not installed falls
     * through to the update case and goes to downloadApp, installed opens the app, and any other
     * status does nothing. Null items and items without a package name are ignored.
     */
    public void handleAppAction(RankResultResponse.RankResultData.ResultItemData resultItemData) throws DownloadException {
        if (resultItemData == null) {
            return;
        }

        if (StringUtils.isEmpty(resultItemData.getPackname())) {
            return;
        }
        String packageName = resultItemData.getPackname();
        int versionCode = resultItemData.getCodeX();
        RankApp.AppStatus appStatus = PackageInstallChecker.getAppStatus(packageName, versionCode, "");
        switch (appStatus) {
            case notInstalled:
                // 安装
            case update:
                // 更新
                downloadApp(resultItemData);
                break;

            case installed:
                // 打开
                AppInstaller.getInstance().open(this, packageName);
                break;

            default:
        }
    }

    @Override
    public void onClick(View view) {
        // Only the download button's id is handled, acting on selectedResult; handleAppAction
        // returns at once when nothing is selected yet. Download errors are printed and the click
        // has no other effect.
        final int viewId = view.getId();
        switch (viewId) {
            case 2131296271:
                try {
                    handleAppAction(selectedResult);
                } catch (DownloadException ex) {
                    ex.printStackTrace();
                }
                break;

            default:
                break;

        }
    }

    /**
     * Reuses the existing download record of the item's version when one exists. A completed record
     * whose file still exists is installed instead. A completed record whose file is missing is
     * downloaded again.
     */
    private void downloadApp(RankResultResponse.RankResultData.ResultItemData resultItemData) throws DownloadException {
        // Looked up by the app id as a string, the same key the presenter and the download event
        // handler use.
        PhrikeAppEntity phrikeAppEntity = DownloadManager.getInstance().getEntity(String.valueOf(resultItemData.getAppid()));
        // 如果下载记录存在
        if (phrikeAppEntity != null && phrikeAppEntity.getVersionCode() == resultItemData.getCodeX()) {
            // 状态为下载完成且文件存在则安装
            if (phrikeAppEntity.getDownloadStatus() == DownloadStatus.completed
                    && new File(phrikeAppEntity.getDownloadFilePath()).exists()) {

                AppInstaller.getInstance().install(this, phrikeAppEntity.getDownloadId(), phrikeAppEntity.getDownloadFilePath(), phrikeAppEntity.getPackageName());
                // finish is true, so after the install starts the button shows the finished label.
                updateDownloadUi(phrikeAppEntity.getDownloadStatus(), phrikeAppEntity.getDownloadProgress(), true);
                return;
            }

            // 状态为正在下载，然后点击则暂停下载
            if (phrikeAppEntity.getDownloadStatus() == DownloadStatus.downloading) {
                try {
                    DownloadManager.getInstance().pause(phrikeAppEntity);
                } catch (DownloadException e) {
                    e.printStackTrace();
                }
                // Returns after pausing, so a single click never both pauses and starts the
                // download again.
                return;
            }

        } else {
            // 如果下载记录不存在
            // 下载记录为空进行创建
            // A record of another version counts as none; download replaces it with this one.
            phrikeAppEntity = DownloadEntityFactory.create(resultItemData.getAppid(),
                    resultItemData.getDownurl(),
                    resultItemData.getReurl(),
                    resultItemData.getReurl2(),
                    resultItemData.getContentLength(),
                    resultItemData.getMd5v(),
                    resultItemData.getPackname(),
                    resultItemData.getCodeX(),
                    resultItemData.getTitle(),
                    resultItemData.getIconLong(),
                    "");
        }

        // Reached for a new record and for every existing record that was not installed or paused
        // above.
        try {
            DownloadManager.getInstance().download(phrikeAppEntity);
        } catch (DownloadException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // presenter is assigned nowhere in this class and is used right after inject, so inject
        // must run before bind. The type request goes out only after initViews has created the
        // adapters its callbacks fill. A missing "categoryId" extra keeps the default of 1, and a
        // non-numeric one throws NumberFormatException from parseInt.
        super.onCreate(savedInstanceState);
        setContentView(2131492904);
        getViewerComponent().inject(this);
        presenter.bind(this);
        subscribeDownloadEvents();
        initViews();

        String categoryIdStr = getIntent().getStringExtra("categoryId");
        if (categoryIdStr != null) {
            categoryId = Integer.parseInt(categoryIdStr);
        }
        presenter.loadRankTypes(categoryId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the pending delay and drops both bus registrations, so none of their callbacks
        // reach this destroyed screen.
        cancelTimer();
        if (phrikeSubscription != null) {
            RxBus.getInstance().unregister(PhrikeAppDownloadEvent.class, phrikeSubscription);
        }

        if (carpoSubscription != null) {
            RxBus.getInstance().unregister(CarpoEvent.class, carpoSubscription);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Registered only on the download button. Gaining focus scales it up by 1.08, swaps in the
        // focused background and text colors and tells the progress ring; losing focus reverses
        // each step.
        progressView.setFocus(hasFocus);
        if (hasFocus) {
            AnimUtils.scaleUp(v, 1.08f);
            downloadButton.setBackground(DrawableUtil.createRoundDrawable(ResUtils.getColor(this, 2131034175), ImageConfig.getCornerRadius()));
            downloadLabel.setTextColor(ResUtils.getColor(this, 2131034380));
        } else {
            AnimUtils.scaleDown(v, 1.08f);
            downloadButton.setBackground(DrawableUtil.createRoundDrawable(ResUtils.getColor(this, 2131034388), ImageConfig.getCornerRadius()));
            downloadLabel.setTextColor(ResUtils.getColor(this, 2131034384));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marks the start time that onStop subtracts to get the stay time.
        markPageStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reports the milliseconds since onStart with the category id and the selected type's
        // title; skipped when no type was flagged selected, because categoryTitle is then empty.
        if (!TextUtils.isEmpty(categoryTitle)) {
            SpiderBuild spiderBuild = SpiderBuild.builder();
            spiderBuild.param("model", "dbstore_stay_time");
            spiderBuild.param("function", "page_rankList");
            spiderBuild.param("stay_time", "" + (System.currentTimeMillis() - getPageStartTime()));
            spiderBuild.param("list_id", String.valueOf(categoryId));
            spiderBuild.param("list_name", categoryTitle);
            SpiderManager.getInstance().report(spiderBuild);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On regaining window focus the button is redrawn from the status stored on
        // selectedResult, not from a fresh DownloadManager lookup; a null selection is ignored.
        if (hasFocus) {
            refreshDownloadState(selectedResult);
        }
    }

    @Override
    public void showRankResult(int typeId, RankResultResponse.RankResultData rankResultData) {
        // A null response or an empty list leaves both the cache and the screen as they are.
        if (rankResultData == null) {
            return;
        }

        List<RankResultResponse.RankResultData.ResultItemData> resultList = rankResultData.getList();
        if (ListUtils.isEmpty(resultList)) {
            return;
        }
        // Caches the list on the type it was requested for, so selecting that type again skips the
        // request. It is shown only while that type is still the selected one.
        for (RankTypeResponse.TypeData.TypeItemData typeItemData : typeAdapter.getList()) {
            if (typeItemData.getId() == typeId) {
                typeItemData.setResultDataList(resultList);
            }
        }

        if (typeId == selectedTypeId) {
            showResults(resultList);
        }
    }

    public void updateDownloadUi(DownloadStatus downloadStatus, float downloadProgress, boolean finish) {
        // The progress ring is made visible first and each handled branch then sets its own
        // visibility: paused, downloading and resumed show the ring with the progress, every other
        // handled status hides it and shows a text label, and an unhandled status keeps the ring
        // visible. The idle branch reads package and version from selectedResult, not from the
        // arguments, so selectedResult must be set before any call.
        progressView.setVisibility(View.VISIBLE);
        switch (downloadStatus) {
            case paused:
            case downloading:
            case resumed:
                progressView.setVisibility(View.VISIBLE);
                downloadLabel.setVisibility(View.GONE);
                progressView.updateProgress(downloadProgress, downloadStatus);
                break;

            case error:
            case idle:
            case cancelled:
                // 0.未下载
                progressView.setVisibility(View.GONE);
                downloadLabel.setVisibility(View.VISIBLE);
                // Installed, update and every other install status each pick their own label, so
                // an idle item's label depends on what is on the device.
                final RankApp.AppStatus appStatus = PackageInstallChecker.getAppStatus(selectedResult.getPackname(), selectedResult.getCodeX(), "");
                switch (appStatus) {
                    case installed:
                        downloadLabel.setText(ResUtils.getString(2131624181));
                        break;

                    case update:
                        downloadLabel.setText(ResUtils.getString(2131624183));
                        break;

                    default:
                        downloadLabel.setText(ResUtils.getString(2131624177));
                        break;
                }
                break;

            case completed:
                // 1.下载完成需要安装

                if (finish) {
                    // Callers pass true after a bus event or an install click and false when
                    // redrawing on selection or window focus, so the two completed labels tell
                    // those cases apart.
                    downloadLabel.setText(ResUtils.getString(2131624179));
                } else {
                    downloadLabel.setText(ResUtils.getString(2131624178));
                }

                progressView.setVisibility(View.GONE);
                downloadLabel.setVisibility(View.VISIBLE);
                break;

            case pauseding:
                // 2.暂停中...
                downloadLabel.setText(ResUtils.getString(2131624180));
                progressView.setVisibility(View.GONE);
                downloadLabel.setVisibility(View.VISIBLE);
                break;

            case waiting:
                //  3等待下载
                downloadLabel.setText(ResUtils.getString(2131624184));
                progressView.setVisibility(View.GONE);
                downloadLabel.setVisibility(View.VISIBLE);
                break;

            case connecting:
                //  连接中
                downloadLabel.setText(ResUtils.getString(2131624176));
                progressView.setVisibility(View.GONE);
                downloadLabel.setVisibility(View.VISIBLE);
                break;

            default:
                break;

        }
    }

    @Override
    public void showRankTypes(RankTypeResponse.TypeData typeData) {
        // A null response or an empty list leaves the screen unchanged. The first type whose
        // getSelected() is 1 becomes the selection, sets the stay-time title and selects its row;
        // for example, types 5 and 7 with only 7 flagged give selectedTypeId 7, typePosition 1 and
        // loadRankResults(7). If none is flagged, selectedTypeId keeps its earlier value and
        // results are requested only if that value is above 0, which the initial -1 is not.
        if (typeData == null) {
            return;
        }

        List<RankTypeResponse.TypeData.TypeItemData> typeList = typeData.getList();
        if (ListUtils.isEmpty(typeList)) {
            return;
        }
        typeAdapter.setList(typeList);
        typeAdapter.notifyDataChanged();

        for (int i = 0; i < typeList.size(); i++) {
            RankTypeResponse.TypeData.TypeItemData typeItemData = typeList.get(i);
            if (typeItemData.getSelected() != 1) {
                continue;
            }
            categoryTitle = typeItemData.getTitle();
            selectedType = typeItemData;
            selectedTypeId = typeItemData.getId();
            RankingListActivity.this.typeList.setSelectedPosition(i);
            typePosition = i;
            break;
        }
        // Focus goes to the result list before its data has arrived.
        resultList.requestFocus(); // 初始化焦点

        if (selectedTypeId > 0) {
            presenter.loadRankResults(selectedTypeId); // 加载列表数据
        }
    }
}
