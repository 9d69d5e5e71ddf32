/*
 * Binds one search result row. It reads a SearchVM from a DataSource by the position's
 * getSubSourcePosition and shows its model in a SearchItemView. a0 sets the row data, c0 loads the
 * icon and e0 clears it. Both a0 and c0 cache the model in currentItem, and onClick opens that
 * model's jump link. So a click always acts on the model from the latest a0 or c0 call.
 */
package com.galbelix.store.appstore.ui.search.holder;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.galbelix.store.appstore.base.adapter.BaseItemHolder;
import com.galbelix.store.appstore.common.adapter.DataSource;
import com.galbelix.store.appstore.util.BrowserUtil;
import com.galbelix.store.appstore.ui.home.common.view.SearchItemView;
import com.galbelix.store.appstore.ui.search.adapter.SearchVM;
import com.galbelix.store.provider.dal.net.http.response.search.SearchResponse;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.c_2;

import java.util.Objects;

public class SearchItemHolder extends BaseItemHolder implements View.OnClickListener{
    private DataSource<SearchVM> source;
    private SearchItemView itemView;
    public SearchItemHolder(ViewGroup parent, DataSource<SearchVM> source) {
        super(new SearchItemView(parent.getContext()));
        this.source=source;
        itemView = (SearchItemView) c;
        // The holder itself is the row's click listener; onClick needs no position because it uses
        // currentItem.
        itemView.setOnClickListener(this);
    }

    @Override
    public void a0(c_2 holder, SeizePosition seizePosition) {
        SearchVM item = source.getItem(seizePosition.getSubSourcePosition());
        seizePosition.getSubSourcePosition();
        // A missing item fails fast with NullPointerException instead of leaving the row showing
        // an earlier result.
        Objects.requireNonNull(item);
        currentItem = item.getModel();
        itemView.setData(currentItem);
    }

    @Override
    public void c0(c_2 holder, SeizePosition seizePosition) {
        SearchVM item = source.getItem(seizePosition.getSubSourcePosition());
        seizePosition.getSubSourcePosition();
        Objects.requireNonNull(item);
        // c0 also refreshes currentItem, so a click follows the most recently bound model even if
        // only the icon step ran.
        currentItem= item.getModel();
        itemView.loadIcon(currentItem.getPic());
    }

    @Override
    public void e0() {
        super.e0();
        // super.e0 runs first, then the icon is dropped so a reused row does not show the old
        // picture while the next icon loads.
        itemView.clearIcon();
    }
    /**
     * Null until the first bind. onClick does nothing while it is null or while its jump config is
     * null.
     */
    private SearchResponse.SearchResultData.SearchItemData currentItem;

    @Override
    public void onClick(View v) {
        if (currentItem != null && currentItem.getJumpConfig() != null) {
            // 获取 appId
            String appId = "" + currentItem.getAppid();
            // On API levels above LOLLIPOP, a resolvable intent is started with a shared-element
            // transition from itemView named "sharedetail". The cast requires the view's context
            // to be an Activity.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = BrowserUtil.getJumpIntent(c.getContext(), currentItem.getJumpConfig().getLink());
                if(intent!=null){
                    c.getContext().startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) c.getContext(), itemView, "sharedetail").toBundle());
                    // Returning here keeps the fallback below from opening the same link a second
                    // time.
                    return;
                }
            }
            // Reached on API level LOLLIPOP and below, or when getJumpIntent returns null.
            BrowserUtil.jump(v.getContext(), currentItem.getJumpConfig().getLink());
        }
    }
}
