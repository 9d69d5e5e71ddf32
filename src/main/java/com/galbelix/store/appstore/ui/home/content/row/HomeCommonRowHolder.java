/*
 * Holds one row of the home list, and its item view is a FocusRecyclerView. Each holder owns an
 * ItemDataSource with a single view type, whose factory calls the CardFactory, so every card reads
 * from that one source. onBindViewHolder looks up the row's view model in the HomeRowAdapter and
 * copies the row's layout flags and its cards of itemClass into the source. It then refreshes the
 * source, and recycling empties it.
 */
package com.galbelix.store.appstore.ui.home.content.row;

import android.view.ViewGroup;

import com.galbelix.store.appstore.base.adapter.BaseItemHolder;
import com.galbelix.store.appstore.base.adapter.ItemDataSource;
import com.galbelix.store.appstore.common.adapter.WrappedAdapter;
import com.galbelix.store.appstore.ui.base.FocusRecyclerView;
import com.galbelix.store.appstore.ui.home.common.vm.HomeCommonRowVM;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.provider.dal.net.http.entity.home.common.HomeCommonRow;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.c_2;
import com.wangjie.seizerecyclerview.f.d_2;

/**
 * A home row of cards: a horizontal list whose cards are the holders of the row's type, all reading
 * the row's cards and layout from one data source.
 */
public class HomeCommonRowHolder<T> extends BaseItemHolder {
    private static final int VIEW_TYPE_CARD = 1;
    private final HomeRowAdapter adapter;
    private final Class<T> itemClass;
    private final FocusRecyclerView recyclerView;
    private final ItemDataSource<T> dataSource = new ItemDataSource<>();

    public HomeCommonRowHolder(ViewGroup parent, HomeRowAdapter adapter, Class<T> itemClass, CardFactory<T> cards) {
        super(new FocusRecyclerView(parent.getContext()));
        this.adapter = adapter;
        this.itemClass = itemClass;
        // This is the same object as itemView, cast once so its list methods are at hand.
        recyclerView = (FocusRecyclerView) itemView;
        // The cards take the focus, not the row's list.
        recyclerView.setFocusable(false);
        // Every card gets the same type, so the one factory below builds all of them.
        dataSource.setTypeProvider(item -> VIEW_TYPE_CARD);
        dataSource.addFactory(VIEW_TYPE_CARD, new d_2(parent.getContext()) {
            @Override
            public c_2 a(ViewGroup cardParent) {
                // Each card gets the row's data source, which is where it reads its item.
                return cards.create(cardParent, dataSource);
            }
        });
        dataSource.attachTo(recyclerView);
        recyclerView.setAdapter(WrappedAdapter.create(dataSource));
    }

    @Override
    public void onBindViewHolder(c_2 holder, SeizePosition position) {
        // The row is looked up by its position within the adapter's own items. With no row there,
        // the holder is left as it was.
        HomeCommonRowVM row = adapter.getItem(position.getSubSourcePosition());
        if (row == null) return;
        HomeCommonRow model = row.getModel();
        recyclerView.setGonMarginBottom(ResUtils.dp(40));
        dataSource.setPosition(model.getPosition());
        dataSource.setHeight(model.calculateHeight());
        dataSource.setShowTitle(model.isShow_title());
        dataSource.setShowScoreInstalls(model.isShow_score_installs());
        dataSource.setShowSummary(model.isShow_summary());
        // HomeCommonRowVM caches the list per class, so binding the same row again reuses it.
        dataSource.setItems(row.getItemList(itemClass));
        dataSource.refresh();
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        // Clearing the items keeps a recycled row from showing the previous row's cards until it
        // is bound again.
        dataSource.setItems(null);
        dataSource.refresh();
    }

    /** Builds one card holder of the row; the card holders fit as constructor references. */
    public interface CardFactory<T> {
        c_2 create(ViewGroup parent, ItemDataSource<T> items);
    }
}
