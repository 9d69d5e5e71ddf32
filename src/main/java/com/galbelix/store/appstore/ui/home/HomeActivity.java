/*
 * Builds the home screen. onCreate wires the row list, puts the first focus on the nav bar's
 * search view, subscribes to focus events and loads page 1. Each page that arrives is appended to
 * rows, and the whole list goes to the adapter. While the server reports more pages, the next one
 * is requested right away, so the pages load one after another. A failed load shows NoDataView
 * only while no rows exist, and its retry actions reload from page 1. Every subscription goes into
 * one CompositeDisposable, which is disposed in onDestroy.
 */
package com.galbelix.store.appstore.ui.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ext.NoDataView;
import com.galbelix.store.appstore.common.BaseActivity;
import com.galbelix.store.appstore.common.adapter.WrappedAdapter;
import com.galbelix.store.appstore.ui.home.content.row.HomeRowAdapter;
import com.galbelix.store.appstore.ui.home.event.HomeRecommendFocusedEvent;
import com.galbelix.store.appstore.ui.home.view.HomeTitleView;
import com.galbelix.store.appstore.utils.UpdateAppHelper;
import com.galbelix.store.provider.core.app.support.rx.MainThreadScheduler;
import com.galbelix.store.provider.dal.net.http.entity.home.common.HomeCommonDataRoot;
import com.galbelix.store.provider.dal.net.http.entity.home.common.HomeCommonRow;
import com.galbelix.store.provider.remote.api.HomeApi;
import com.galbelix.store.provider.remote.impl.HomeApiImpl;
import com.galbelix.store.provider.event.bus.RxBus;
import com.galbelix.store.provider.event.bus.RxBusSubscription;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The home screen: the nav bar above the rows that the store serves. The rows load page by page;
 * when the store can't be reached NoDataView offers a retry.
 */
public class HomeActivity extends BaseActivity implements NoDataView.RefreshListener {
    /**
     * This value is passed with every page request to getHomeCommonData.
     */
    private static final int HOME_MID = 0;
    private final HomeApi homeApi = new HomeApiImpl();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds the rows of all pages loaded so far. It is cleared when page 1 (or lower) arrives.
     */
    private final List<HomeCommonRow> rows = new ArrayList<>();
    private HomeTitleView titleView;
    private RecyclerView rowsView;
    private NoDataView noDataView;
    private HomeRowAdapter rowAdapter;
    private RxBusSubscription<HomeRecommendFocusedEvent> focusSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        titleView = findViewById(R.id.home_title);
        rowsView = findViewById(R.id.home_rows);
        noDataView = findViewById(R.id.home_no_data);

        // The cards take the focus, not the lists.
        rowsView.setFocusable(false);
        // This is an anonymous layout manager, so the extra layout space applies to this list
        // only.
        rowsView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // The rows below the screen are laid out too, so DOWN finds their cards.
                return getResources().getDisplayMetrics().heightPixels;
            }
        });
        rowAdapter = new HomeRowAdapter(this);
        rowAdapter.attachTo(rowsView);
        rowsView.setAdapter(WrappedAdapter.create(rowAdapter));
        noDataView.setOnRefreshListener(this);

        titleView.setFocusModelEnable(true);
        titleView.setTitleFocusable(true);
        // Remote keys leave touch mode (a TV has none); requestFocusFromTouch does the same.
        titleView.post(() -> titleView.getSearchView().requestFocusFromTouch());

        focusSubscription = RxBus.getInstance().register(HomeRecommendFocusedEvent.class);
        // Events are handled on the main thread, because onRecommendFocused changes view focus.
        disposables.add(focusSubscription.observeOn(MainThreadScheduler.get()).subscribe(this::onRecommendFocused));
        UpdateAppHelper.getInstance().checkUpdates(this);
        loadPage(1);
    }

    private void loadPage(int page) {
        // Any failure of a page request ends in showNoData.
        disposables.add(homeApi.getHomeCommonData(page, HOME_MID).subscribe(this::showPage, error -> showNoData()));
    }

    private void showPage(HomeCommonDataRoot root) {
        // Page 1 replaces the rows instead of adding to them, so a retry does not duplicate rows.
        if (root.getPage() <= 1) rows.clear();
        rows.addAll(root.getList());
        rowAdapter.setRows(rows);
        noDataView.setVisibility(View.GONE);
        rowsView.setVisibility(View.VISIBLE);
        View focused = getWindow().getDecorView().findFocus();
        // Focus moves into the rows only when nothing holds it or the focused view is hidden, for
        // example a NoDataView that was just hidden. Otherwise the user's focus stays where it is.
        if (focused == null || !focused.isShown()) focusRowsAfterLayout();
        // This chains the loads: page 2 is requested once page 1 is shown, and so on until hasMore
        // is false.
        if (root.hasMore()) loadPage(root.getPage() + 1);
    }

    private void showNoData() {
        // A failed later page leaves the rows already shown on screen.
        if (!rows.isEmpty()) return;
        rowsView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setState(0, null);
    }

    /** Moves the focus into the rows once they are laid out. */
    private void focusRowsAfterLayout() {
        rowsView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener stays until a focus request succeeds, so it tries again on each
                // later layout pass.
                if (rowsView.requestFocusFromTouch()) {
                    rowsView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /** DOWN on the nav bar: the focus moves into the rows, or onto retry when there are none. */
    private void onRecommendFocused(HomeRecommendFocusedEvent event) {
        // A false event sends the focus back to the search view.
        if (!event.isFocused()) {
            titleView.getSearchView().requestFocus();
        } else if (rowsView.getVisibility() == View.VISIBLE && rowsView.getChildCount() > 0) {
            rowsView.requestFocus(View.FOCUS_DOWN);
        } else if (noDataView.getVisibility() == View.VISIBLE) {
            // With no rows shown, NoDataView gets the same state that showNoData sets.
            noDataView.setState(0, null);
        }
    }

    @Override
    public void onPrimaryAction() {
        loadPage(1);
    }

    @Override
    public void onSecondaryAction() {
        loadPage(1);
    }

    @Override
    protected void onDestroy() {
        // The bus subscription is unregistered before the disposables are disposed.
        RxBus.getInstance().unregister(HomeRecommendFocusedEvent.class, focusSubscription);
        disposables.dispose();
        super.onDestroy();
    }
}
