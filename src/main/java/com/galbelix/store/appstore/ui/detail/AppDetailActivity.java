/*
 * The page is one vertical list whose rows come from a DataSource of AppDetailFeedVM, and each
 * feed's view type chooses among five registered cells. Every cell but the head reads its feed
 * through a FeedSource backed by that same DataSource. AppDetailPresenter loads the detail for the
 * id from the intent and calls back through AppDetailView to fill the list, background, loading
 * and error views, and to hand over the head view model. The head view model and head view are
 * shared state: download and package events from RxBus are matched against the head's download
 * combination and redraw only the head.
 */
package com.galbelix.store.appstore.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.common.BaseActivity;
import com.galbelix.store.appstore.common.adapter.DataSource;
import com.galbelix.store.appstore.common.adapter.WrappedAdapter;
import com.galbelix.store.appstore.ui.detail.adapter.head.vm.AppDetailHeadVM;
import com.galbelix.store.appstore.ui.detail.cell.FeedSource;
import com.galbelix.store.appstore.ui.detail.cell.image.ImageFeedCell;
import com.galbelix.store.appstore.ui.detail.cell.related.HistoryFeedCell;
import com.galbelix.store.appstore.ui.detail.cell.related.RecommendFeedCell;
import com.galbelix.store.appstore.ui.detail.cell.title.TitleCell;
import com.galbelix.store.appstore.ui.detail.view.AppDetailHeadView;
import com.galbelix.store.appstore.ui.detail.vm.AppDetailFeedVM;
import com.galbelix.store.appstore.util.graphics.image.ImageLoader;
import com.galbelix.store.provider.bll.application.configuration.carpo.CarpoEvent;
import com.galbelix.store.provider.bll.application.configuration.phrike.PhrikeAppDownloadEvent;
import com.galbelix.store.provider.bll.interactor.comb.appcomb.AppDetailDownloadInfoComb;
import com.galbelix.store.provider.bll.interactor.comb.appcomb.AppDownloadComb;
import com.galbelix.store.provider.dal.net.http.entity.detail.AppDetailItemHead;
import com.galbelix.store.provider.dal.net.http.entity.detail.AppDetailItemType;
import com.galbelix.store.provider.event.bus.RxObserver;
import com.galbelix.store.provider.event.bus.RxBusSubscription;
import com.galbelix.store.provider.event.bus.RxBus;
import com.galbelix.store.provider.remote.impl.AppDetailApiImpl;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.c_2;
import com.wangjie.seizerecyclerview.f.d_2;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * An app's detail page: the head (artwork, facts, install/update/uninstall buttons) over the
 * title, screenshot, recommended and history rows. Opened with the app's id.
 */
public class AppDetailActivity extends BaseActivity implements AppDetailView, AppDetailHeadView.OnHeadActionListener {
    /**
     * Intent key for the app id; a missing extra gives a null id, which onCreate passes on to
     * loadDetail.
     */
    public static final String EXTRA_APP_ID = "appId";

    private AppDetailPresenter presenter;
    private DataSource<AppDetailFeedVM> feeds;
    private AppDetailHeadView headView;
    /**
     * Volatile because AppDetailView allows showHeadDownloadInfo to be called from a worker
     * thread, while the event handlers read the field on the main thread.
     */
    private volatile AppDetailHeadVM headVM;
    private ImageView background;
    private TextView loadingView;
    private TextView errorView;
    private String appId;
    private RxBusSubscription<PhrikeAppDownloadEvent> downloadEvents;
    private RxBusSubscription<CarpoEvent> packageEvents;

    public static Intent getIntent(Context context, String appId) {
        return new Intent(context, AppDetailActivity.class).putExtra(EXTRA_APP_ID, appId);
    }

    public static void start(Context context, String appId) {
        Intent intent = getIntent(context, appId);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_detail);
        appId = getIntent().getStringExtra(EXTRA_APP_ID);
        background = findViewById(R.id.detail_background);
        loadingView = findViewById(R.id.detail_loading);
        errorView = findViewById(R.id.detail_error);
        // Clicking the error view retries the same load; presenter is assigned later in onCreate,
        // but the lambda reads it only when clicked.
        errorView.setOnClickListener(v -> presenter.loadDetail(appId));

        RecyclerView list = findViewById(R.id.detail_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        feeds = new DataSource<>();
        // Cells read items through this DataSource instance, so they see whatever list showFeed
        // last set.
        FeedSource source = feeds::getItem;
        // The view type each feed reports selects which of the cells registered below is built for
        // it.
        feeds.setItemTypeGetter(AppDetailFeedVM::getViewType);
        // The head cell takes no FeedSource; it reads feeds directly and records itself in
        // headView.
        feeds.registerViewHolder(AppDetailItemType.HEAD.getCode(), new d_2(this) {
            @Override
            public c_2 a(ViewGroup parent) {
                return new HeadCell(parent);
            }
        });
        feeds.registerViewHolder(AppDetailItemType.TITLE.getCode(), new d_2(this) {
            @Override
            public c_2 a(ViewGroup parent) {
                return new TitleCell(parent, source);
            }
        });
        feeds.registerViewHolder(AppDetailItemType.IMAGE.getCode(), new d_2(this) {
            @Override
            public c_2 a(ViewGroup parent) {
                return new ImageFeedCell(parent, source);
            }
        });
        feeds.registerViewHolder(AppDetailItemType.RECOMMEND.getCode(), new d_2(this) {
            @Override
            public c_2 a(ViewGroup parent) {
                return new RecommendFeedCell(parent, source);
            }
        });
        feeds.registerViewHolder(AppDetailItemType.HISTORY.getCode(), new d_2(this) {
            @Override
            public c_2 a(ViewGroup parent) {
                return new HistoryFeedCell(parent, source);
            }
        });
        feeds.attachToRecyclerView(list);
        list.setAdapter(WrappedAdapter.wrap(feeds));

        // The factory gets an injector that supplies AppDetailApiImpl, plus a provider that
        // returns this activity as the view.
        presenter = AppDetailPresenterFactory.create(
                AppDetailPresenterMembersInjector.create(AppDetailApiImpl::new), () -> this).get();
        // Subscriptions are made before the first load; until the head view model arrives,
        // headComb returns null and every event is ignored.
        subscribeEvents();
        presenter.loadDetail(appId);
    }

    /** The head's label and ring follow its app's download, its buttons the package's state. */
    private void subscribeEvents() {
        downloadEvents = RxBus.getInstance().register(PhrikeAppDownloadEvent.class);
        downloadEvents.observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserver<PhrikeAppDownloadEvent>() {
            @Override
            public void onEvent(PhrikeAppDownloadEvent event) {
                AppDownloadComb comb = headComb();
                // Matched by download id, with TextUtils.equals accepting null ids; the event's
                // entity replaces the head's, so the redraw shows the new progress.
                if (comb != null && event.getAppEntity() != null && comb.getAppEntity() != null
                        && TextUtils.equals(event.getAppEntity().getDownloadId(), comb.getAppEntity().getDownloadId())) {
                    comb.setAppEntity(event.getAppEntity());
                    refreshHead();
                }
            }
        });
        packageEvents = RxBus.getInstance().register(CarpoEvent.class);
        packageEvents.observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserver<CarpoEvent>() {
            @Override
            public void onEvent(CarpoEvent event) {
                AppDownloadComb comb = headComb();
                // Package events carry only a package name, so refreshAppStatus recomputes the
                // installed state before the redraw.
                if (comb != null && TextUtils.equals(event.getPackageName(), comb.getPackageName())) {
                    comb.refreshAppStatus();
                    refreshHead();
                }
            }
        });
    }

    private AppDownloadComb headComb() {
        // A local copy reads the volatile field once, so it cannot change between the null check
        // and its use.
        AppDetailHeadVM vm = headVM;
        return vm == null || vm.getAppDetailDownloadInfoComb() == null ? null
                : vm.getAppDetailDownloadInfoComb().getAppDownloadComb();
    }

    @Override
    protected void onDestroy() {
        // Both buses are unregistered with the handles stored in subscribeEvents.
        RxBus.getInstance().unregister(PhrikeAppDownloadEvent.class, downloadEvents);
        RxBus.getInstance().unregister(CarpoEvent.class, packageEvents);
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showFeed(List<AppDetailFeedVM> list) {
        feeds.setList(list);
        feeds.q();
    }

    @Override
    public void showHeadDownloadInfo(AppDetailDownloadInfoComb comb, AppDetailHeadVM vm) {
        // Only the view model is stored; headComb reaches the download combination through it.
        headVM = vm;
    }

    @Override
    public void showBackground(String url) {
        ImageLoader.load(url, background, -1);
    }

    @Override
    public void showLoading(String message) {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void setErrorVisible(boolean visible) {
        errorView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            // Focus moves to the error view so OK can trigger its retry click.
            errorView.requestFocus();
        }
    }

    @Override
    public void showToast(int messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refreshEvaluate() {
    }

    @Override
    public void onInstallClicked(AppDetailHeadVM viewModel) {
        // A head without download information does nothing.
        if (viewModel != null && viewModel.getAppDetailDownloadInfoComb() != null) {
            presenter.refreshDownloadStatus(viewModel.getAppDetailDownloadInfoComb());
        }
    }

    @Override
    public void onUpdateClicked(AppDetailHeadVM viewModel, String packageName) {
        // Update takes the same path as install; packageName is not used.
        onInstallClicked(viewModel);
    }

    /** Shows the head state again after its download or package changed. */
    private void refreshHead() {
        // headView stays null until the head cell is created, and headVM until the presenter
        // delivers it.
        if (headView != null && headVM != null) {
            headView.refreshInstallStatus(headVM);
        }
    }

    /** The head row: one AppDetailHeadView bound to the head feed's item. */
    private class HeadCell extends c_2 {
        HeadCell(ViewGroup parent) {
            super(new AppDetailHeadView(parent.getContext()));
            // Each head cell constructed overwrites headView, so refreshHead targets the most
            // recently created one.
            headView = (AppDetailHeadView) c;
            headView.setOnAppDetailHeadViewListener(AppDetailActivity.this);
        }

        @Override
        public void U(c_2 holder, SeizePosition p) {
            AppDetailFeedVM feed = feeds.getItem(p.getSubSourcePosition());
            if (feed != null) {
                // getItemVMList wraps the feed's AppDetailItemHead items in AppDetailHeadVM; only
                // the first is shown, and an empty list binds null.
                List<AppDetailHeadVM> heads = feed.getItemVMList(AppDetailItemHead.class, AppDetailHeadVM::new);
                headView.bindData(heads.isEmpty() ? null : heads.get(0));
            }
        }
    }
}
