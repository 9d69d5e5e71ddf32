/*
 * Binds one tile inside an update-four row and turns a press on it into a click report followed by
 * navigation. The item is looked up by sub-source position in the ItemDataSource shared with the
 * row, separately for layout and text in onBindViewHolder and for the cover in onLoadImage. The
 * cover is cleared again when the holder is recycled. A click passes the current seize position to
 * a_2.b, and the private onItemClick reports to SpiderManager before BrowserUtil opens the jump
 * link.
 */
package com.galbelix.store.appstore.ui.home.updatefour;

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
import com.galbelix.store.appstore.ui.home.common.view.HomeUpdateFourItemView;
import com.galbelix.store.provider.util.common.PackageInstallChecker;
import com.galbelix.store.provider.dal.net.http.entity.home.common.HomeCommonUpdateFourItem;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.c_2;

public class UpdateFourItemHolder extends BaseItemHolder implements FocusItemView.OnItemClickListener {
    private HomeUpdateFourItemView updateView;
    /**
     * The same instance UpdateFourRowHolder fills; the height, display flags and row position read
     * here come from that row's model.
     */
    private ItemDataSource<HomeCommonUpdateFourItem> dataSource;

    public UpdateFourItemHolder(ViewGroup parent, ItemDataSource<HomeCommonUpdateFourItem> dataSource) {
        super(new HomeUpdateFourItemView(parent.getContext()));
        this.dataSource = dataSource;
        updateView = (HomeUpdateFourItemView) itemView;
        // The holder registers itself as the view's click listener.
        updateView.setOnBaseItemViewClickListener(this);
    }

    @Override
    public void onBindViewHolder(c_2 outItem, SeizePosition position) {
        HomeCommonUpdateFourItem appItem = dataSource.getItem(position.getSubSourcePosition());
        // A missing item leaves the view untouched.
        if (appItem == null) return;
        // The tile height is the row model's calculated height plus 190, the same sum the row uses
        // for its own height; 200 gives 390.
        updateView.setGonHeight(dataSource.getHeight() + 190);
        updateView.bindItem(appItem, dataSource.isShowTitle(), dataSource.isShowScoreInstalls(), dataSource.isShowSummary());
    }

    @Override
    public void onLoadImage(c_2 outItem, SeizePosition position) {
        HomeCommonUpdateFourItem appItem = dataSource.getItem(position.getSubSourcePosition());
        if (appItem == null) return;
        updateView.loadCover(appItem.getPic());
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        updateView.clearCover();
    }

    @Override
    public void onItemClick(View view) {
        // a_2.b receives the seize position together with a callback; the private onItemClick runs
        // with the position that callback is given.
        a_2.b(getSeizePosition(), position -> {
            onItemClick(position);
        });
    }

    private void onItemClick(SeizePosition position) {
        HomeCommonUpdateFourItem appItem = dataSource.getItem(position.getSubSourcePosition());
        if (appItem == null) return;
        // An item without a jump config is neither reported nor opened.
        if (appItem.getJumpConfig() == null) return;
        reportClick(appItem);
        BrowserUtil.jump(itemView.getContext(), appItem.getJumpConfig().getLink());
    }

    /**
     * Reports one click that carries the row position, the item's column, its name, package and
     * id, and flags telling whether it is an app and whether that app is installed.
     */
    private void reportClick(HomeCommonUpdateFourItem item) {
        SpiderBuild build = SpiderBuild.builder();
        build.param("model_position",String.valueOf(dataSource.getPosition()));
        build.param("content_position",String.valueOf(item.getCol_num()));
        build.param("model","dbstore_home_nav");
        build.param("function","nav_content");
        // An empty or null package name marks the item as not an app.
        build.param("is_app",TextUtils.isEmpty(item.getPackname())?"0":"1");
        build.param("cid", String.valueOf(0));
        // "1" unless the checker reports the package as not installed.
        build.param("is_install",!PackageInstallChecker.isNotInstalled(item.getPackname())?"1":"0");
        build.param("content_name",item.getPosition_name());
        build.param("packagename",item.getPackname());
        build.param("content_id",item.getId()+"");
        build.click();
        SpiderManager.getInstance().report(build);

    }

}
