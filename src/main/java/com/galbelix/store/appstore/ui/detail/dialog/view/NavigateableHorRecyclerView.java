/*
 * A horizontal list that reports its current position to a NavigatorListener such as
 * NavigatiorView. setSelectedPosition reports from/to pairs through notifyPositionChanged. In
 * touch mode, a scroll listener also reports the adapter's real position of the first visible
 * item. bindNavigator must be called before any report can reach a navigator.
 */
package com.galbelix.store.appstore.ui.detail.dialog.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.palaemon.leanback.GridLayoutManager;
import com.galbelix.store.appstore.ui.detail.dialog.view.navigator.NavigatorListener;
import com.galbelix.store.appstore.ui.detail.preview.adapter.FocusAwareAdapter;

public class NavigateableHorRecyclerView extends HorizontalRecyclerView {
    private NavigatorListener navigatorListener;
    /**
     * Sentinel for "nothing selected yet".
     */
    private int lastPosition = Integer.MAX_VALUE;

    public NavigateableHorRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void notifyPositionChanged(int from, int to) {
        if (navigatorListener != null) {
            navigatorListener.onPositionChanged(from, to);
        }
    }

    /**
     * Passes count straight to the navigator, so navigator must not be null. Each call made in
     * touch mode adds another scroll listener.
     */
    public void bindNavigator(NavigatorListener navigator, int count) {
        this.navigatorListener = navigator;
        navigator.setItemCount(count);
        // Touch mode is checked only once, at bind time.
        if (isInTouchMode()) {
            addOnScrollListener(new RecyclerView.OnScrollListener() {
                // Starts at 0, so a first scroll that keeps real position 0 reports nothing.
                private int lastSelected = 0;
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter instanceof FocusAwareAdapter) {
                        int firstVisiblePos;
                        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                            firstVisiblePos = ((GridLayoutManager) recyclerView.getLayoutManager()).n2();
                        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                            firstVisiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager())
                                    .findFirstVisibleItemPosition();
                        } else {
                            // With any other layout manager, NO_POSITION is still passed to
                            // getRealPosition.
                            firstVisiblePos = RecyclerView.NO_POSITION;
                        }
                        // 转换为导航下标
                        int now = ((FocusAwareAdapter) adapter).getRealPosition(firstVisiblePos);
                        // Reports only when the real position changes, for example from 0 to 2.
                        if (lastSelected != now) {
                            navigator.onPositionChanged(lastSelected, now);
                            lastSelected = now;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setSelectedPosition(int position) {
        super.setSelectedPosition(position);
        // The first call reports from equal to to, such as (2, 2), which only highlights;
        // selecting 5 next reports (2, 5).
        boolean isInitial = lastPosition == Integer.MAX_VALUE;
        int from = isInitial ? position : lastPosition;
        int to = position;
        notifyPositionChanged(from, to);
        lastPosition = position;
    }
}
