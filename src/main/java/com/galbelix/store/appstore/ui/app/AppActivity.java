/*
 * Builds a four-column grid backed by UpdateAdapter, whose single view type makes
 * UpdateItemPresenter tiles. Data arrives in two steps on each resume: UserAppPresenter reports
 * the installed packages to showUserApps. That method packs them into a key for UpdatePresenter,
 * whose answer comes back in onRequestUpdateData to fill the adapter, the empty view and the badge
 * count. A download-event subscription made in onCreate and dropped in onDestroy pushes progress
 * into visible tiles, matched by download id.
 */
package com.galbelix.store.appstore.ui.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.base.baseview.ASVerticalRecyclerView;
import com.galbelix.store.appstore.common.BaseActivity;
import com.galbelix.store.appstore.common.adapter.WrappedAdapter;
import com.galbelix.store.appstore.core.callback.UpdateRequestCallback;
import com.galbelix.store.appstore.core.rx.SchedulerProvider;
import com.galbelix.store.appstore.ui.home.mine.UserAppPresenter;
import com.galbelix.store.appstore.ui.home.mine.UserAppView;
import com.galbelix.store.appstore.util.ToastUtil;
import com.galbelix.store.appstore.utils.UpdateAppHelper;
import com.galbelix.store.provider.bll.application.configuration.phrike.PhrikeAppDownloadEvent;
import com.galbelix.store.provider.core.interactor.download.DownloadManager;
import com.galbelix.store.provider.dal.net.http.entity.update.UpdateAppData;
import com.galbelix.store.provider.dal.net.http.entity.update.UpdateEntity;
import com.galbelix.store.provider.dal.phrike.PhrikeAppEntity;
import com.galbelix.store.provider.event.bus.RxBus;
import com.galbelix.store.provider.event.bus.RxBusSubscription;
import com.galbelix.store.provider.event.bus.RxObserver;
import com.galbelix.store.provider.remote.impl.UpdateApiImpl;

import java.util.List;

/**
 * My apps: the installed apps the store knows, as tiles, the ones with an update first. OK opens an
 * app; long OK or Menu opens its popup (open, update, uninstall). The number of updates goes to the
 * nav bar's badge.
 */
public class AppActivity extends BaseActivity implements UpdateViewer, UserAppView, UpdateRequestCallback {
    /**
     * The only view type; the type getter returns it for every entity.
     */
    private static final int TYPE_APP = 0;

    private ASVerticalRecyclerView recyclerView;
    private ASTextView emptyView;
    private UpdateAdapter adapter;
    private UpdatePresenter presenter;
    private UserAppPresenter userAppPresenter;
    private RxBusSubscription<PhrikeAppDownloadEvent> downloadEvents;

    public static void start(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, AppActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);
        recyclerView = findViewById(R.id.app_recycler);
        emptyView = findViewById(R.id.app_empty);
        recyclerView.setNumColumns(4);
        recyclerView.setItemSpacing(30);

        adapter = new UpdateAdapter();
        // Every entity maps to TYPE_APP, so the factory registered for it builds each tile and
        // hands it the adapter and this activity.
        adapter.setItemTypeGetter(entity -> TYPE_APP);
        adapter.registerViewHolder(TYPE_APP, new com.wangjie.seizerecyclerview.f.d_2(this) {
            @Override
            public com.wangjie.seizerecyclerview.c_2 a(ViewGroup parent) {
                return new UpdateItemPresenter(parent, adapter, AppActivity.this);
            }
        });
        adapter.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(WrappedAdapter.wrap(adapter));

        presenter = new UpdatePresenter(this);
        // The presenter's members are injected here, before onResume can lead to loadUpdatesByKey.
        UpdatePresenterInjector.create(UpdateApiImpl::new).injectMembers(presenter);
        userAppPresenter = new UserAppPresenter(this);
        // Subscribed once per activity instance; the stored handle is what onDestroy passes to
        // unregister.
        subscribeDownloadEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // again on every return, so installs and uninstalls made meanwhile show
        emptyView.setVisibility(adapter.getList().isEmpty() ? View.VISIBLE : View.GONE);
        // Starts the chain: the installed packages come back through showUserApps.
        userAppPresenter.loadUserApps(this);
    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().unregister(PhrikeAppDownloadEvent.class, downloadEvents);
        super.onDestroy();
    }

    /** Asks the store about the installed apps as "package:versionCode" pairs. */
    @Override
    public void showUserApps(List<PackageInfo> packages) {
        // Two packages give e.g. "a.b:12,c.d:3": a comma goes before every pair but the first, and
        // an empty list gives an empty key.
        StringBuilder packs = new StringBuilder();
        for (PackageInfo info : packages) {
            if (packs.length() > 0) {
                packs.append(',');
            }
            packs.append(info.packageName).append(':').append(info.versionCode);
        }
        presenter.loadUpdatesByKey(packs.toString(), this);
    }

    @Override
    public void onRequestUpdateData(UpdateAppData data) {
        List<UpdateEntity> list = data.getList();
        // Read before setList, because rebinding can change which view holds focus; the first tile
        // is focused below only when the grid had no focus.
        boolean hadFocus = recyclerView.hasFocus();
        adapter.setList(list);
        adapter.notifyDataChanged();
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        int updates = 0;
        for (UpdateEntity entity : list) {
            // Only entities that isActionable accepts count toward the badge; e.g. 5 tiles with 2
            // actionable ones set the number to 2.
            if (presenter.isActionable(entity)) {
                updates++;
            }
        }
        UpdateAppHelper.getInstance().setUpdateNum(updates);
        if (!hadFocus && !list.isEmpty()) {
            // as a TV gives its window's focus: the first tile takes it once it is laid out
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // A layout pass can run before any tile is added, so the listener waits for
                    // one that has children. It then removes itself, so focus is requested only
                    // once.
                    if (recyclerView.getChildCount() > 0) {
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        recyclerView.getChildAt(0).requestFocusFromTouch();
                    }
                }
            });
        }
    }

    @Override
    public void onRequestError(String message) {
        // UpdateViewer passes a null message for a network error, which maps to the
        // app_network_error string.
        ToastUtil.show(message == null ? getString(R.string.app_network_error) : message);
    }

    @Override
    public void showLoading(String message) {
    }

    @Override
    public void hideLoading() {
    }

    /** Downloads the store's version; the download layer installs it when it is complete. */
    @Override
    public void requestUpdate(UpdateEntity entity) {
        try {
            // Any exception from starting the download is shown as a toast and nothing else
            // changes.
            DownloadManager.getInstance().download(entity.getAppEntity());
        } catch (Exception e) {
            ToastUtil.show(e.getMessage());
        }
    }

    private void subscribeDownloadEvents() {
        downloadEvents = RxBus.getInstance().toObservable(PhrikeAppDownloadEvent.class);
        downloadEvents.observeOn(SchedulerProvider.mainThread())
                .subscribe(new RxObserver<PhrikeAppDownloadEvent>() {
                    @Override
                    public void onNext(PhrikeAppDownloadEvent event) {
                        showProgress(event.getAppEntity());
                    }
                });
    }

    /** Moves the progress of the tile whose app the event is about. */
    private void showProgress(PhrikeAppEntity appEntity) {
        if (appEntity == null) {
            return;
        }
        List<UpdateEntity> list = adapter.getList();
        for (int i = 0; i < list.size(); i++) {
            PhrikeAppEntity own = list.get(i).getAppEntity();
            // Every position with a matching download id is refreshed.
            // findViewHolderForAdapterPosition returns null for a position with no laid-out
            // holder, so off-screen tiles are skipped.
            if (own != null && own.getDownloadId().equals(appEntity.getDownloadId())) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                if (holder instanceof UpdateItemPresenter) {
                    ((UpdateItemPresenter) holder).refreshProgress(appEntity);
                }
            }
        }
    }
}
