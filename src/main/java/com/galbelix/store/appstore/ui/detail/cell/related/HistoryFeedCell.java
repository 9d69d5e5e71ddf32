package com.galbelix.store.appstore.ui.detail.cell.related;

import android.view.ViewGroup;

import com.galbelix.store.appstore.common.adapter.DataSource;
import com.galbelix.store.appstore.common.adapter.WrappedAdapter;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.ui.base.FocusRecyclerView;
import com.galbelix.store.appstore.ui.detail.adapter.recommend.vm.AppDetailItemHistoryVM;
import com.galbelix.store.appstore.ui.detail.cell.FeedSource;
import com.galbelix.store.appstore.ui.detail.vm.AppDetailFeedVM;
import com.galbelix.store.provider.dal.net.http.entity.detail.AppDetailItemHistory;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.c_2;
import com.wangjie.seizerecyclerview.f.d_2;

import java.util.List;

public class HistoryFeedCell extends c_2 {

    private DataSource<AppDetailItemHistoryVM> historyItems;

    private FeedSource feed;

    /**
     * Kept as a field so U can resize the row after construction.
     */
    private FocusRecyclerView historyView;

    public HistoryFeedCell(ViewGroup parent, FeedSource feed) {
        super(new FocusRecyclerView(parent.getContext()));
        this.feed = feed;
        historyView = (FocusRecyclerView) c;
        historyView.setGonHeight(210);
        // Only the margin goes through ResUtils.dp. The heights are passed unscaled.
        historyView.setGonMarginBottom(ResUtils.dp(40));
        historyItems = new DataSource<>();
        // every history entry uses the same view type
        historyItems.setItemTypeGetter(d -> -214340);
        historyItems.registerViewHolder(-214340, new d_2(parent.getContext()) {
            @Override
            public c_2 a(ViewGroup parent) {
                return new HistoryItemCell(parent, historyItems);
            }
        });
        WrappedAdapter adapter = WrappedAdapter.wrap(historyItems);
        historyItems.attachToRecyclerView(historyView);
        historyView.setAdapter(adapter);
    }

    @Override
    public void U(c_2 holder, SeizePosition p) {
        AppDetailFeedVM vm = feed.getItem(p.getSubSourcePosition());
        if (vm == null) {
            return;
        }
        // Each history entry is wrapped with the owning feed's app id.
        List<AppDetailItemHistoryVM> itemList = vm.getItemVMList(
                AppDetailItemHistory.class,
                d -> new AppDetailItemHistoryVM(
                        d,
                        vm.getAppId()
                )
        );
        // grow the row by the first entry's content height; keep the default if there is none
        historyView.setGonHeight(210);
        try {
            // For example, a first entry of height 90 gives a row of 300. An empty list throws
            // here and leaves the default height of 210.
            historyView.setGonHeight(itemList.get(0).getModel().calculateHeight() + 210);
        } catch (Exception ignored) {
        }
        // The list is set only after the height, so it applies whether or not resizing threw.
        historyItems.setList(itemList);
        historyItems.q();
    }

}
