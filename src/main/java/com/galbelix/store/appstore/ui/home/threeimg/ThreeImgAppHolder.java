/*
 * Binds one row of a three-image app home module to a HomeThreeImgAppView. Bind loads the icons
 * from the whole item, focus binds the item's content, and recycle releases the images. A click
 * first reports an analytics event. Above Lollipop it then tries to turn the link into an Intent
 * and start it with a shared-element transition from the view's share view. When that is not
 * possible, it falls back to BrowserUtil.jump.
 */
package com.galbelix.store.appstore.ui.home.threeimg;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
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
import com.galbelix.store.appstore.ui.home.common.view.HomeThreeImgAppView;
import com.galbelix.store.provider.dal.net.http.entity.home.common.HomeCommonThreeImgAppItem;
import com.galbelix.store.provider.util.common.PackageInstallChecker;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.c_2;

public class ThreeImgAppHolder extends BaseItemHolder implements FocusItemView.OnItemClickListener {

    private HomeThreeImgAppView        view;
    private ItemDataSource<HomeCommonThreeImgAppItem> items;

    public ThreeImgAppHolder(ViewGroup parent, ItemDataSource<HomeCommonThreeImgAppItem> items) {
        super(new HomeThreeImgAppView(parent.getContext()));
        this.items = items;
        view = (HomeThreeImgAppView) contentView;
        view.setOnBaseItemViewClickListener(this);
    }

    @Override
    public void onItemFocused(c_2 vh, SeizePosition position) {
        HomeCommonThreeImgAppItem item = items.getItem(position.getSubSourcePosition());
        if (item == null) {
            return;
        }
        // Focus binds the whole item, while the icons are loaded separately at bind time.
        view.bindItem(item);
    }

    @Override
    public void onItemBound(c_2 vh, SeizePosition position) {
        HomeCommonThreeImgAppItem item = items.getItem(position.getSubSourcePosition());
        if (item == null) {
            return;
        }
        // The icon load receives the full item rather than a single picture URL.
        view.loadIcon(item);
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Releases the images loaded in onItemBound.
        view.releaseImage();
    }

    @Override
    public void onItemClick(View v) {
        a_2.b(getSeizePosition(), this::onItemClicked);
    }

    private void onItemClicked(SeizePosition position) {
        HomeCommonThreeImgAppItem item = items.getItem(position.getSubSourcePosition());
        // A missing row or jump config returns before reporting or navigating.
        if (item == null || item.getJumpConfig() == null) {
            return;
        }
        reportItemClick(item);

        // Open with a shared-element transition when an intent can be resolved
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = BrowserUtil.getJumpIntent(contentView.getContext(), item.getJumpConfig().getLink());
            if (intent != null) {
                // The view's context must be an Activity for this cast; the transition pairs the
                // view's share view with the name "sharedetail".
                contentView.getContext().startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) contentView.getContext(), view.getShareView(), "sharedetail").toBundle());
                // Returning here keeps the fallback below from opening the same link a second
                // time.
                return;
            }
        }
        // Reached on API 21 or lower, or when getJumpIntent returns null.
        BrowserUtil.jump(contentView.getContext() , item.getJumpConfig().getLink());
    }

    private void reportItemClick(HomeCommonThreeImgAppItem item){
        SpiderBuild sb = SpiderBuild.builder();
        sb.param("model_position", String.valueOf(items.getModelPosition()));
        sb.param("content_position", String.valueOf(item.getCol_num()));
        sb.param("model", "dbstore_home_nav");
        sb.param("function", "nav_content");
        // is_app is "1" only for a non-empty package name, and is_install is "0" only when the
        // checker reports the package as not installed; cid is always "0".
        sb.param("is_app", TextUtils.isEmpty(item.getPackname()) ? "0" : "1");
        sb.param("cid", String.valueOf(0));
        sb.param("content_id", "" + item.getId());
        sb.param("is_install", PackageInstallChecker.isNotInstalled(item.getPackname()) ? "0" : "1");

        sb.param("content_name", item.getPosition_name());
        sb.param("packagename", item.getPackname());

        // The click is reported before either navigation path runs.
        sb.click();
        SpiderManager.getInstance().report(sb);
    }
}
