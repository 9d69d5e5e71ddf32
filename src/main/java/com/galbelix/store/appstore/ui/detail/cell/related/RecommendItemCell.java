/*
 * Draws one recommended item from the DataSource shared with RecommendFeedCell and opens its link
 * when clicked. U gives the entry's model to RecommendItemView. onItemClick passes T() and
 * openLink to a_2.b, and openLink looks the entry up again by sub-source position before calling
 * BrowserUtil.jump.
 */
package com.galbelix.store.appstore.ui.detail.cell.related;

import android.view.View;
import android.view.ViewGroup;

import com.galbelix.store.appstore.common.adapter.DataSource;
import com.galbelix.store.appstore.util.BrowserUtil;
import com.galbelix.store.appstore.ui.base.FocusItemView;
import com.galbelix.store.appstore.ui.detail.adapter.recommend.vm.AppDetailItemRecommendVM;
import com.galbelix.store.appstore.ui.detail.view.RecommendItemView;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.c_2;

public class RecommendItemCell extends c_2 implements FocusItemView.OnItemClickListener {

    private DataSource<AppDetailItemRecommendVM> items;

    public RecommendItemCell(ViewGroup parent, DataSource<AppDetailItemRecommendVM> itemList) {
        super(new RecommendItemView(parent.getContext()));
        this.items = itemList;
        ((RecommendItemView) c).setOnBaseItemViewClickListener(this);
    }

    @Override
    public void U(c_2 holder, SeizePosition p) {
        AppDetailItemRecommendVM vm = items.getItem(p.getSubSourcePosition());
        // A missing entry leaves the view showing its previous data.
        if (vm == null) {
            return;
        }
        ((RecommendItemView) c).setData(vm.getModel());
    }

    @Override
    public void onItemClick(View v) {
        com.dalsaria.xfunc.b.a_2.b(
                T(),
                this::openLink
        );
    }

    private void openLink(SeizePosition p) {
        AppDetailItemRecommendVM vm = items.getItem(p.getSubSourcePosition());
        if (vm == null) {
            return;
        }
        // A click on an entry that has no jump config is dropped, as is a click whose position has
        // no entry.
        if (vm.getModel().getJumpConfig() == null) {
            return;
        }
        BrowserUtil.jump(c.getContext(), vm.getModel().getJumpConfig().getLink());
    }

}
