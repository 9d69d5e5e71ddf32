/*
 * Drives a home-page module shown in a HomeAppRankPlaceholderView. The holder registers itself as
 * the view's click listener at construction. Every callback reads its row from the shared
 * ItemDataSource by sub-source position and stops when the row is null. Focus sets the row title.
 * A click goes through the holder's seize position to onItemClicked, which reports an analytics
 * event and then opens the row's jump link.
 */
package com.galbelix.store.appstore.ui.home.fiveicon;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.xfunc.b.a_2;
import com.galbelix.store.appstore.base.adapter.BaseItemHolder;
import com.galbelix.store.appstore.base.adapter.ItemDataSource;
import com.galbelix.store.appstore.util.BrowserUtil;
import com.galbelix.store.appstore.spider.SpiderManager;
import com.galbelix.store.appstore.spider.model.SpiderBuild;
import com.galbelix.store.appstore.ui.base.FocusItemView;
import com.galbelix.store.appstore.ui.home.common.view.HomeAppRankPlaceholderView;
import com.galbelix.store.provider.dal.net.http.entity.home.common.HomeCommonFiveIconNameItem;
import com.galbelix.store.provider.util.common.PackageInstallChecker;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.c_2;

public class FiveIconNameHolder extends BaseItemHolder implements FocusItemView.OnItemClickListener {

    private HomeAppRankPlaceholderView        view;
    private ItemDataSource<HomeCommonFiveIconNameItem> items;

    public FiveIconNameHolder(ViewGroup parent, ItemDataSource<HomeCommonFiveIconNameItem> items) {
        super(new HomeAppRankPlaceholderView(parent.getContext()));
        this.items = items;
        view = (HomeAppRankPlaceholderView) contentView;
        // Registered once in the constructor, so every click on this view arrives at onItemClick
        // for the holder's lifetime.
        view.setOnBaseItemViewClickListener(this);
    }

    @Override
    public void onItemFocused(c_2 vh, SeizePosition position) {
        HomeCommonFiveIconNameItem item = items.getItem(position.getSubSourcePosition());
        if (item == null) {
            return;
        }
        view.setTitle(item.getTitle());
    }

    @Override
    public void onItemBound(c_2 vh, SeizePosition position) {
        HomeCommonFiveIconNameItem item = items.getItem(position.getSubSourcePosition());
        if (item == null) {
            return;
        }
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
    }

    @Override
    public void onItemClick(View v) {
        // Hands the current seize position and onItemClicked as a method reference to a_2.b.
        a_2.b(getSeizePosition(), this::onItemClicked);
    }

    private void onItemClicked(SeizePosition position) {
        HomeCommonFiveIconNameItem item = items.getItem(position.getSubSourcePosition());
        // A row with no jump config returns before reporting, so no event is sent for a click that
        // has nowhere to go.
        if (item == null || item.getJumpConfig() == null) {
            return;
        }
        // Reporting comes before the jump.
        reportItemClick(item);
        BrowserUtil.jump(contentView.getContext() , item.getJumpConfig().getLink());
    }

    private void reportItemClick(HomeCommonFiveIconNameItem item){
        // The event uses the fixed home-nav model and function and cid "0", together with the
        // module position and the row's column number.
        SpiderBuild sb = SpiderBuild.builder();
        sb.param("model_position", String.valueOf(items.getModelPosition()));
        sb.param("content_position", String.valueOf(item.getCol_num()));
        sb.param("model", "dbstore_home_nav");
        sb.param("function", "nav_content");
        // is_app is "1" only for a non-empty package name, and is_install is "0" only when the
        // checker reports the package as not installed.
        sb.param("is_app", TextUtils.isEmpty(item.getPackname()) ? "0" : "1");
        sb.param("cid", String.valueOf(0));
        sb.param("is_install", PackageInstallChecker.isNotInstalled(item.getPackname()) ? "0" : "1");

        sb.param("content_name", item.getPosition_name());
        sb.param("packagename", item.getPackname());
        sb.param("content_id", "" + item.getId());

        // The build is marked as a click before it is handed to the SpiderManager singleton for
        // reporting.
        sb.click();
        SpiderManager.getInstance().report(sb);
    }
}
