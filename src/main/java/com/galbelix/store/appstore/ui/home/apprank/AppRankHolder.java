/*
 * Binds one row of a home-page rank module to a HomeAppRankListView that the holder creates and
 * owns, and registers the holder as that view's listener. Every callback looks up its row in the
 * shared ItemDataSource by the position's sub-source index and returns early when no row is found.
 * Binding turns the row's content list into view models, focus sets the title, and recycling
 * clears the view's icons. A click on a single entry only reports an analytics event, while the
 * "more" action reports an event and then opens the row's jump link.
 */
package com.galbelix.store.appstore.ui.home.apprank;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.dalsaria.xfunc.b.a_2;
import com.galbelix.store.appstore.base.adapter.BaseItemHolder;
import com.galbelix.store.appstore.base.adapter.ItemDataSource;
import com.galbelix.store.appstore.util.BrowserUtil;
import com.galbelix.store.appstore.spider.SpiderManager;
import com.galbelix.store.appstore.spider.model.SpiderBuild;
import com.galbelix.store.appstore.ui.home.common.adapter.nine.vm.HomeCommonAppRankContentItemVM;
import com.galbelix.store.appstore.ui.home.common.view.HomeAppRankListView;
import com.galbelix.store.provider.util.common.PackageInstallChecker;
import com.galbelix.store.provider.common.util.collection.ListUtils;
import com.galbelix.store.provider.dal.net.http.entity.home.common.HomeCommonAppRankContentItem;
import com.galbelix.store.provider.dal.net.http.entity.home.common.HomeCommonAppRankItem;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.c_2;

import java.util.ArrayList;
import java.util.List;

public class AppRankHolder extends BaseItemHolder implements HomeAppRankListView.HomeAppRankListener {

    /**
     * Shared with the adapter: rows are read by sub-source position, and the module position sent
     * with each analytics event also comes from here.
     */
    private ItemDataSource<HomeCommonAppRankItem> items;
    private HomeAppRankListView               view;

    public AppRankHolder(ViewGroup parent, ItemDataSource<HomeCommonAppRankItem> items) {
        super(new HomeAppRankListView(parent.getContext()));
        this.items = items;
        // contentView is the HomeAppRankListView passed to super just above, so this cast always
        // matches.
        view = (HomeAppRankListView) contentView;
        view.setOnHomeAppRankItemViewListener(this);
    }

    @Override
    public void onItemFocused(c_2 vh, SeizePosition position) {
        HomeCommonAppRankItem item = items.getItem(position.getSubSourcePosition());
        if (item == null) {
            return;
        }
        view.setTitle(item.getTitle());
    }

    @Override
    public void onMoreClick() {
        // Passes the holder's current seize position and onItemClicked as a method reference to
        // a_2.b.
        a_2.b(getSeizePosition(), this::onItemClicked);
    }

    private void onItemClicked(SeizePosition position) {
        HomeCommonAppRankItem item = items.getItem(position.getSubSourcePosition());
        if (item == null) {
            return;
        }
        SpiderBuild sb = SpiderBuild.builder();
        // The event carries the module position, the row's column number, and the fixed home-nav
        // model and function, with cid "0".
        sb.param("model_position", String.valueOf(items.getModelPosition()));
        sb.param("content_position", String.valueOf(item.getCol_num()));
        sb.param("model", "dbstore_home_nav");
        sb.param("function", "nav_content");
        sb.param("cid", String.valueOf(0));
        sb.param("content_id", "" + item.getId());
        // is_app is fixed at "0" here, unlike the per-entry click below, which derives it from the
        // package name.
        sb.param("is_app", "0");

        // The content name is a fixed label rather than a name taken from the row.
        sb.param("content_name", "更多");

        // The click is marked and reported before the jump, so reporting does not depend on
        // navigation succeeding.
        sb.click();
        SpiderManager.getInstance().report(sb);
        BrowserUtil.jump(contentView.getContext(), item.getJumpConfig().getLink());
    }

    @Override
    public void onItemBound(c_2 holder, SeizePosition position) {
        HomeCommonAppRankItem item = this.items.getItem(position.getSubSourcePosition());
        if (item == null) {
            return;
        }
        // A missing or empty content list returns before bindItems, so the view is not rebound for
        // this row.
        List<HomeCommonAppRankContentItemVM> result = new ArrayList<>();
        List<HomeCommonAppRankContentItem>   list   = item.getList();
        if (ListUtils.isEmpty(list)) {
            return;
        }
        for (HomeCommonAppRankContentItem childItem : list) {
            // Each entry becomes one view model that also carries the parent row's type, nov id
            // and bid, so a row with five entries yields five models in list order.
            result.add(new HomeCommonAppRankContentItemVM(childItem, item.getType(), item.getNovId(), item.getBid()));
        }
        view.bindItems(result);
    }

    @Override
    public void onItemClick(HomeCommonAppRankContentItemVM vm) {
        HomeCommonAppRankContentItem item = vm.getModel();
        SpiderBuild                  sb   = SpiderBuild.builder();
        sb.param("model_position", String.valueOf(items.getModelPosition()));
        sb.param("content_position", String.valueOf(item.getCol_num()));
        sb.param("model", "dbstore_home_nav");
        sb.param("function", "nav_content");
        sb.param("is_app", TextUtils.isEmpty(item.getPackname()) ? "0" : "1");
        sb.param("is_install", PackageInstallChecker.isNotInstalled(item.getPackname()) ? "0" : "1");

        sb.param("content_name", item.getPosition_name());
        sb.param("packagename", item.getPackname());

        sb.param("content_id", "" + item.getId());
        sb.click();
        SpiderManager.getInstance().report(sb);
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Clears the icons after the base recycle so the reused view holds none of this row's
        // images.
        view.clearIcons();
    }
}
