/*
 * Draws one history entry from the DataSource shared with HistoryFeedCell and opens its link when
 * clicked. U passes the entry's model to HistoryItemView. onItemClick hands T() and openLink to
 * a_2.b, and openLink reads the entry at the given sub-source position again before jumping.
 */
package com.galbelix.store.appstore.ui.detail.cell.related;

import android.view.View;
import android.view.ViewGroup;

import com.galbelix.store.appstore.common.adapter.DataSource;
import com.galbelix.store.appstore.util.BrowserUtil;
import com.galbelix.store.appstore.ui.base.FocusItemView;
import com.galbelix.store.appstore.ui.detail.adapter.recommend.vm.AppDetailItemHistoryVM;
import com.galbelix.store.appstore.ui.detail.view.HistoryItemView;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.c_2;

public class HistoryItemCell extends c_2 implements FocusItemView.OnItemClickListener {

    private DataSource<AppDetailItemHistoryVM> items;

    public HistoryItemCell(ViewGroup parent, DataSource<AppDetailItemHistoryVM> itemList) {
        super(new HistoryItemView(parent.getContext()));
        this.items = itemList;
        ((HistoryItemView) c).setOnBaseItemViewClickListener(this);
    }

    @Override
    public void U(c_2 holder, SeizePosition p) {
        AppDetailItemHistoryVM vm = items.getItem(p.getSubSourcePosition());
        // Without an entry the view keeps whatever data it showed before.
        if (vm == null) {
            return;
        }
        ((HistoryItemView) c).setData(vm.getModel());
    }

    @Override
    public void onItemClick(View v) {
        com.dalsaria.xfunc.b.a_2.b(
                T(),
                this::openLink
        );
    }

    private void openLink(SeizePosition p) {
        AppDetailItemHistoryVM vm = items.getItem(p.getSubSourcePosition());
        if (vm == null) {
            return;
        }
        // A click on an entry without a jump config does nothing, and a click at a position with
        // no entry is ignored above.
        if (vm.getModel().getJumpConfig() == null) {
            return;
        }
        BrowserUtil.jump(c.getContext(), vm.getModel().getJumpConfig().getLink());
    }

}
