/*
 * Binds one row of a four-image-with-title home module to a HomeFourImgItemView. The work is split
 * across the holder's lifecycle: bind loads only the picture, focus sets the height and binds the
 * text content, and recycle releases the image. A click goes through the holder's seize position
 * to onItemClicked. That method reports an analytics event and opens the row's jump link, but only
 * when the row exists and has a jump config.
 */
package com.galbelix.store.appstore.ui.home.fourimgtitle;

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
import com.galbelix.store.appstore.ui.home.common.view.HomeFourImgItemView;
import com.galbelix.store.provider.dal.net.http.entity.home.common.HomeCommonFourImgTitleItem;
import com.galbelix.store.provider.util.common.PackageInstallChecker;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.c_2;

public class FourImgTitleHolder extends BaseItemHolder implements FocusItemView.OnItemClickListener {

    private HomeFourImgItemView        view;
    private ItemDataSource<HomeCommonFourImgTitleItem> items;

    public FourImgTitleHolder(ViewGroup parent, ItemDataSource<HomeCommonFourImgTitleItem> items) {
        super(new HomeFourImgItemView(parent.getContext()));
        this.items = items;
        view = (HomeFourImgItemView) contentView;
        view.setOnBaseItemViewClickListener(this);
    }

    @Override
    public void onItemFocused(c_2 vh, SeizePosition position) {
        HomeCommonFourImgTitleItem item = items.getItem(position.getSubSourcePosition());
        if (item == null) {
            return;
        }
        // The height is the source's row height plus 240, so a row height of 300 gives 540.
        view.setGonHeight(items.getRowHeight() + 240);
        // The title, summary and score/installs flags come from the data source, so every row of
        // the module uses the same settings.
        view.bindItem(item , items.isShowTitle() , items.isShowSummary() , items.isShowScoreInstalls());
    }

    @Override
    public void onItemBound(c_2 vh, SeizePosition position) {
        HomeCommonFourImgTitleItem item = items.getItem(position.getSubSourcePosition());
        if (item == null) {
            return;
        }
        // Only the picture is loaded at bind time, and the rest of the content waits for focus.
        view.loadIcon(item.getPic());
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Releases the image loaded in onItemBound, after the base recycle has run.
        view.releaseImage();
    }

    @Override
    public void onItemClick(View v) {
        a_2.b(getSeizePosition(), this::onItemClicked);
    }

    private void onItemClicked(SeizePosition position) {
        HomeCommonFourImgTitleItem item = items.getItem(position.getSubSourcePosition());
        // Both a missing row and a missing jump config return before any event is reported.
        if (item == null || item.getJumpConfig() == null) {
            return;
        }
        reportItemClick(item);
        BrowserUtil.jump(contentView.getContext() , item.getJumpConfig().getLink());
    }

    private void reportItemClick(HomeCommonFourImgTitleItem item){
        SpiderBuild sb = SpiderBuild.builder();
        sb.param("model_position", String.valueOf(items.getModelPosition()));
        sb.param("content_position", String.valueOf(item.getCol_num()));
        sb.param("model", "dbstore_home_nav");
        sb.param("function", "nav_content");
        // is_app is "1" only for a non-empty package name, and is_install is "0" only when the
        // checker reports the package as not installed.
        sb.param("is_app", TextUtils.isEmpty(item.getPackname()) ? "0" : "1");
        sb.param("cid", String.valueOf(0));
        sb.param("content_id", "" + item.getId());
        sb.param("is_install", PackageInstallChecker.isNotInstalled(item.getPackname()) ? "0" : "1");

        sb.param("content_name", item.getPosition_name());
        sb.param("packagename", item.getPackname());

        // The build is marked as a click and then reported, and the jump runs only after
        // reporting.
        sb.click();
        SpiderManager.getInstance().report(sb);
    }
}
