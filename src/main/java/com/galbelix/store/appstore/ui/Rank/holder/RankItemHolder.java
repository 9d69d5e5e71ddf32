/*
 * Each holder owns one RankItemView, made from the parent's context and wired to the ranking
 * listener once, at creation. Binding then shows the item of the shared data source at the given
 * position.
 */
package com.galbelix.store.appstore.ui.Rank.holder;

import android.view.ViewGroup;

import com.galbelix.store.appstore.common.adapter.DataSource;
import com.galbelix.store.appstore.ui.Rank.rankitem.RankItemView;
import com.galbelix.store.provider.dal.net.http.response.rank.RankResultResponse.RankResultData.ResultItemData;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.c_2;

/**
 * Holder of one ranked app row; focus on the row tells the listener (the ranking screen).
 */
public class RankItemHolder extends c_2 {
    private final DataSource<ResultItemData> source;

    public RankItemHolder(ViewGroup parent, DataSource<ResultItemData> source, RankItemView.RankResultListener listener) {
        super(new RankItemView(parent.getContext()));
        this.source = source;
        ((RankItemView) c).setRankResultListener(listener);
    }

    /**
     * Indexes the source's current list by sub-source position, not by adapter position. An index
     * past the end of the list throws from List.get.
     */
    @Override
    public void U(c_2 holder, SeizePosition position) {
        ((RankItemView) c).setData(source.getList().get(position.getSubSourcePosition()));
    }
}
