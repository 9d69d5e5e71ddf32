/*
 * Binds one tile of a home-page three-image row and turns a press on it into a click report plus a
 * navigation. Both onBindViewHolder and onLoadImage look up their item in the shared
 * ItemDataSource by sub-source position. Text and layout are therefore set separately from the
 * cover image, which onViewRecycled clears. A click goes through a_2.b with the current seize
 * position, and the private onItemClick reports to SpiderManager before BrowserUtil opens the
 * item's jump link.
 */
package com.galbelix.store.appstore.ui.home.threeimg2;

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
import com.galbelix.store.appstore.ui.home.common.view.HomeThreeImgItemView;
import com.galbelix.store.provider.util.common.PackageInstallChecker;
import com.galbelix.store.provider.dal.net.http.entity.home.common.HomeCommonThreeImgItem;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.c_2;

public class HomeThreeImgHolder extends BaseItemHolder implements FocusItemView.OnItemClickListener, HomeThreeImgItemView.HomeThreeImgItemViewListener {
    private HomeThreeImgItemView imgView;
    /**
     * Shared with the row that owns this tile; the height, the three display flags and the row
     * position read here are set on it by that row.
     */
    private ItemDataSource<HomeCommonThreeImgItem> dataSource;

    /**
     * The holder registers itself both as the click listener and as the item-view listener, so the
     * view's callbacks come back into this object.
     */
    public HomeThreeImgHolder(ViewGroup parent, ItemDataSource<HomeCommonThreeImgItem> dataSource) {
        super(new HomeThreeImgItemView(parent.getContext()));
        this.dataSource = dataSource;
        imgView = (HomeThreeImgItemView) itemView;
        imgView.setOnBaseItemViewClickListener(this);
        imgView.setOnHomeThreeImgItemViewListener(this);
    }

    @Override
    public void onBindViewHolder(c_2 outItem, SeizePosition position) {
        HomeCommonThreeImgItem appItem = dataSource.getItem(position.getSubSourcePosition());
        // A position with no item leaves the view as it was instead of failing.
        if (appItem == null) return;
        // The tile is the data source's height plus a fixed 325; for example, a height of 100
        // gives 425.
        imgView.setGonHeight(dataSource.getHeight() + 325);
        imgView.bindItem(appItem, dataSource.isShowTitle(), dataSource.isShowScoreInstalls(), dataSource.isShowSummary());
    }

    @Override
    public void onLoadImage(c_2 outItem, SeizePosition position) {
        HomeCommonThreeImgItem appItem = dataSource.getItem(position.getSubSourcePosition());
        if (appItem == null) return;
        imgView.loadCover(appItem.getPic());
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        imgView.clearCover();
    }

    @Override
    public void onItemClick(View view) {
        // The seize position and a callback go to a_2.b; the private onItemClick below runs with
        // whatever position that callback receives.
        a_2.b(getSeizePosition(), position -> {
            onItemClick(position);
        });
    }

    private void onItemClick(SeizePosition position) {
        HomeCommonThreeImgItem appItem = dataSource.getItem(position.getSubSourcePosition());
        if (appItem == null) return;
        // Without a jump config nothing happens: no click is reported and no page is opened.
        if (appItem.getJumpConfig() == null) return;
        reportClick(appItem);
        BrowserUtil.jump(itemView.getContext(), appItem.getJumpConfig().getLink());
    }

    /**
     * Builds one click event from the row position, the item's column and its identity, then marks
     * it as a click and hands it to SpiderManager.
     */
    private void reportClick(HomeCommonThreeImgItem item) {
        SpiderBuild build = SpiderBuild.builder();
        build.param("model_position",String.valueOf(dataSource.getPosition()));
        build.param("content_position",String.valueOf(item.getCol_num()));
        build.param("model","dbstore_home_nav");
        build.param("function","nav_content");
        // An item counts as an app only when it has a package name; an empty or null name gives
        // "0".
        build.param("is_app",TextUtils.isEmpty(item.getPackname())?"0":"1");
        build.param("cid", String.valueOf(0));
        // is_install is "1" when the checker does not report the package as not installed, and "0"
        // otherwise.
        build.param("is_install",!PackageInstallChecker.isNotInstalled(item.getPackname())?"1":"0");
        build.param("content_name",item.getPosition_name());
        build.param("packagename",item.getPackname());
        build.param("content_id",item.getId()+"");
        build.click();
        SpiderManager.getInstance().report(build);

    }
}
