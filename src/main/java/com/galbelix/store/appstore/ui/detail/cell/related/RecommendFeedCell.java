/*
 * Builds a nested FocusRecyclerView row of recommended items for one feed entry. The constructor
 * wires a DataSource whose only view-holder factory makes RecommendItemCell instances that share
 * this DataSource. U replaces its list with the entry's AppDetailItemRecommend items, each wrapped
 * in an AppDetailItemRecommendVM.
 */
package com.galbelix.store.appstore.ui.detail.cell.related;

import android.view.ViewGroup;

import com.galbelix.store.appstore.common.adapter.DataSource;
import com.galbelix.store.appstore.common.adapter.WrappedAdapter;
import com.galbelix.store.appstore.ui.base.FocusRecyclerView;
import com.galbelix.store.appstore.ui.detail.adapter.recommend.vm.AppDetailItemRecommendVM;
import com.galbelix.store.appstore.ui.detail.cell.FeedSource;
import com.galbelix.store.appstore.ui.detail.vm.AppDetailFeedVM;
import com.galbelix.store.provider.dal.net.http.entity.detail.AppDetailItemRecommend;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.c_2;
import com.wangjie.seizerecyclerview.f.d_2;

import java.util.List;

public class RecommendFeedCell extends c_2 {

    /**
     * Shared with the item cells, which read entries from it by sub-source position.
     */
    private DataSource<AppDetailItemRecommendVM> recommendItems;

    private FeedSource feed;

    public RecommendFeedCell(ViewGroup parent, FeedSource feed) {
        super(new FocusRecyclerView(parent.getContext()));
        this.feed = feed;
        FocusRecyclerView rv = (FocusRecyclerView) c;
        // The row height is fixed at 245 for every binding; unlike HistoryFeedCell, U never
        // changes it to fit the content.
        rv.setGonHeight(245);
        rv.setGonMarginBottom(40);
        recommendItems = new DataSource<>();
        // every recommendation uses the same view type
        recommendItems.setItemTypeGetter(d -> -214340);
        // This type key must stay equal to the value the type getter returns for each entry.
        recommendItems.registerViewHolder(-214340, new d_2(parent.getContext()) {
            @Override
            public c_2 a(ViewGroup parent) {
                return new RecommendItemCell(parent, recommendItems);
            }
        });
        WrappedAdapter adapter = WrappedAdapter.wrap(recommendItems);
        recommendItems.attachToRecyclerView(rv);
        rv.setAdapter(adapter);
    }

    @Override
    public void U(c_2 holder, SeizePosition p) {
        AppDetailFeedVM vm = feed.getItem(p.getSubSourcePosition());
        // With no entry here, the list from the previous binding stays in place.
        if (vm == null) {
            return;
        }
        // Each recommendation is wrapped with the feed's app id. This keeps the model typed as
        // AppDetailItemRecommend for the item cell.
        List<AppDetailItemRecommendVM> itemList = vm.getItemVMList(
                AppDetailItemRecommend.class,
                d -> new AppDetailItemRecommendVM(
                        d,
                        vm.getAppId()
                )
        );
        recommendItems.setList(itemList);
        recommendItems.q();
    }

}
