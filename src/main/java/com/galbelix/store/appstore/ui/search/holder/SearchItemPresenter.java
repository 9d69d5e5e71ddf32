/*
 * Binds a search result row into a SearchItemView, like SearchItemHolder, but keeps no cached
 * model. a0 and c0 each re-read the SearchVM from the DataSource by getSubSourcePosition, setting
 * the data and loading the icon respectively; e0 clears the icon. A click receives a SeizePosition
 * through the lambda in onClick and looks the item up again before opening its jump link. So the
 * link opened is whatever the source holds at that position when the click is handled.
 */
package com.galbelix.store.appstore.ui.search.holder;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.xfunc.b.a_2;
import com.galbelix.store.appstore.base.adapter.BaseItemHolder;
import com.galbelix.store.appstore.common.adapter.DataSource;
import com.galbelix.store.appstore.util.BrowserUtil;
import com.galbelix.store.appstore.ui.home.common.view.HomeVideoCardView;
import com.galbelix.store.appstore.ui.home.common.view.SearchItemView;
import com.galbelix.store.appstore.ui.search.adapter.SearchVM;
import com.galbelix.store.provider.dal.net.http.response.search.SearchResponse;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.c_2;

import java.util.Objects;

public class SearchItemPresenter extends BaseItemHolder implements View.OnClickListener{
    private DataSource<SearchVM> source;
    private SearchItemView itemView;
    public SearchItemPresenter(ViewGroup parent, DataSource<SearchVM> source) {
        super(new SearchItemView(parent.getContext()));
        this.source = source;
        itemView = (SearchItemView) c;
        itemView.setOnClickListener(this);
    }
    /**
     * A null item is ignored here, whereas a0 and c0 throw on one. Results whose jump config is
     * null are ignored too.
     */
    private void openJumpLink(View view, SeizePosition seizePosition) {
        SearchVM item = source.getItem((seizePosition.getSubSourcePosition()));
        if(item==null){
            return;
        }
        SearchResponse.SearchResultData.SearchItemData model = item.getModel();
        if (model.getJumpConfig() != null) {
            // Above LOLLIPOP, an intent from getJumpIntent is started with a "sharedetail"
            // shared-element transition, and the context cast requires an Activity. A null intent
            // falls back to BrowserUtil.jump with the clicked view's context.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = BrowserUtil.getJumpIntent(c.getContext(), model.getJumpConfig().getLink());
                if(intent != null) {
                    c.getContext().startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) c.getContext(), ((HomeVideoCardView)c).getShareView(),"sharedetail").toBundle());
                }else {
                    BrowserUtil.jump(view.getContext(), model.getJumpConfig().getLink());
                }
            }else{
                // On LOLLIPOP and below, the link always goes through BrowserUtil.jump.
                BrowserUtil.jump(view.getContext(), model.getJumpConfig().getLink());
            }
        }
    }

    @Override
    public void a0(c_2 holder, SeizePosition seizePosition) {
        SearchVM item = source.getItem(seizePosition.getSubSourcePosition());
        // A missing item fails with NullPointerException instead of binding nothing.
        Objects.requireNonNull(item);
        SearchResponse.SearchResultData.SearchItemData model = item.getModel();
        itemView.setData(model);
    }

    @Override
    public void c0(c_2 holder, SeizePosition seizePosition) {
        SearchVM item = source.getItem(seizePosition.getSubSourcePosition());
        Objects.requireNonNull(item);
        SearchResponse.SearchResultData.SearchItemData model = item.getModel();
        itemView.loadIcon(model.getPic());
    }

    @Override
    public void e0() {
        super.e0();
        // Clears what c0 loaded, after super.e0 has run.
        itemView.clearIcon();
    }

    @Override
    public void onClick(View v) {
        // openJumpLink runs only with the SeizePosition given to this lambda. v is passed along as
        // the context source for the BrowserUtil.jump fallback.
        a_2.b(T(), position ->
                openJumpLink(v, position));
    }
}
