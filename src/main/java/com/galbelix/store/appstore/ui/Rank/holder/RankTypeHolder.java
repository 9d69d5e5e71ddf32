/*
 * Each holder owns one RankTypeItemView, made from the parent's context, with the type-select
 * listener set once at creation. Binding then shows the shared source's type item at the given
 * position.
 */
package com.galbelix.store.appstore.ui.Rank.holder;

import android.view.ViewGroup;

import com.galbelix.store.appstore.common.adapter.DataSource;
import com.galbelix.store.appstore.ui.Rank.rankitem.RankTypeItemView;
import com.galbelix.store.provider.dal.net.http.response.rank.RankTypeResponse.TypeData.TypeItemData;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.c_2;

/**
 * Holder of one rank type tab; focus on the tab tells the listener (the ranking screen).
 */
public class RankTypeHolder extends c_2 {
    private final DataSource<TypeItemData> source;

    public RankTypeHolder(ViewGroup parent, DataSource<TypeItemData> source, RankTypeItemView.TypeItemSelectListener listener) {
        super(new RankTypeItemView(parent.getContext()));
        this.source = source;
        ((RankTypeItemView) c).setRankTypeItemViewListener(listener);
    }

    /**
     * Indexes the source's current list by sub-source position, not by adapter position. An index
     * past the end of the list throws from List.get.
     */
    @Override
    public void U(c_2 holder, SeizePosition position) {
        ((RankTypeItemView) c).setData(source.getList().get(position.getSubSourcePosition()));
    }
}
