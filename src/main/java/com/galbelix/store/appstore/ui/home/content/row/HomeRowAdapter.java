/*
 * Is the data source of the home row list, mapping each row type to a holder factory. Five types
 * use HomeCommonRowHolder, each with its item class and its card holder's constructor. The
 * update-four type builds its own row holder. setRows filters the rows by type, wraps each one in
 * a HomeCommonRowVM and refreshes.
 */
package com.galbelix.store.appstore.ui.home.content.row;

import android.content.Context;
import android.view.ViewGroup;

import com.galbelix.store.appstore.base.adapter.ItemDataSource;
import com.galbelix.store.appstore.ui.home.apprank.AppRankHolder;
import com.galbelix.store.appstore.ui.home.common.vm.HomeCommonRowVM;
import com.galbelix.store.appstore.ui.home.fiveicon.FiveIconNameHolder;
import com.galbelix.store.appstore.ui.home.fourimgtitle.FourImgTitleHolder;
import com.galbelix.store.appstore.ui.home.threeimg.ThreeImgAppHolder;
import com.galbelix.store.appstore.ui.home.threeimg2.HomeThreeImgHolder;
import com.galbelix.store.appstore.ui.home.updatefour.UpdateFourRowHolder;
import com.galbelix.store.provider.dal.net.http.entity.home.common.HomeCommonAppRankItem;
import com.galbelix.store.provider.dal.net.http.entity.home.common.HomeCommonFiveIconNameItem;
import com.galbelix.store.provider.dal.net.http.entity.home.common.HomeCommonFourImgTitleItem;
import com.galbelix.store.provider.dal.net.http.entity.home.common.HomeCommonRow;
import com.galbelix.store.provider.dal.net.http.entity.home.common.HomeCommonThreeImgAppItem;
import com.galbelix.store.provider.dal.net.http.entity.home.common.HomeCommonThreeImgItem;
import com.wangjie.seizerecyclerview.c_2;
import com.wangjie.seizerecyclerview.f.d_2;

import java.util.ArrayList;
import java.util.List;

/**
 * The home rows, one holder per row type: rows of cards (five-icon, four-image-title,
 * three-image-app, three-image, app-rank list) and the update-four row.
 */
public class HomeRowAdapter extends ItemDataSource<HomeCommonRowVM> {
    private final Context context;

    public HomeRowAdapter(Context context) {
        this.context = context;
        // The view type is the row's type from the server, so it must match a type registered
        // below.
        setTypeProvider(row -> row.getModel().getType());
        addRow(HomeCommonRow.TYPE_FIVE_ICON, HomeCommonFiveIconNameItem.class, FiveIconNameHolder::new);
        addRow(HomeCommonRow.TYPE_FOUR_IMG_TITLE, HomeCommonFourImgTitleItem.class, FourImgTitleHolder::new);
        addRow(HomeCommonRow.TYPE_THREE_IMG_APP, HomeCommonThreeImgAppItem.class, ThreeImgAppHolder::new);
        addRow(HomeCommonRow.TYPE_THREE_IMG, HomeCommonThreeImgItem.class, HomeThreeImgHolder::new);
        addRow(HomeCommonRow.TYPE_APP_RANK, HomeCommonAppRankItem.class, AppRankHolder::new);
        addFactory(HomeCommonRow.TYPE_UPDATE_FOUR, new d_2(context) {
            @Override
            public c_2 a(ViewGroup parent) {
                UpdateFourRowHolder row = new UpdateFourRowHolder(parent, HomeRowAdapter.this);
                // The row view itself is made unfocusable, so it does not take the focus as a
                // whole.
                row.itemView.setFocusable(false);
                return row;
            }
        });
    }

    /**
     * One type parameter ties the item class to the card factory, so the compiler checks that they
     * match.
     */
    private <T> void addRow(int type, Class<T> itemClass, HomeCommonRowHolder.CardFactory<T> cards) {
        addFactory(type, new d_2(context) {
            @Override
            public c_2 a(ViewGroup parent) {
                // Each created row view gets a new holder, and with it its own data source.
                return new HomeCommonRowHolder<>(parent, HomeRowAdapter.this, itemClass, cards);
            }
        });
    }

    /** Shows the rows of the known types, in the store's order. */
    public void setRows(List<HomeCommonRow> rows) {
        List<HomeCommonRowVM> items = new ArrayList<>();
        for (HomeCommonRow row : rows) {
            // Only types numerically from TYPE_FIVE_ICON to TYPE_UPDATE_FOUR, both included, are
            // kept. Other rows are dropped, and the rest keep the server's order.
            if (row.getType() >= HomeCommonRow.TYPE_FIVE_ICON && row.getType() <= HomeCommonRow.TYPE_UPDATE_FOUR) {
                items.add(new HomeCommonRowVM(row));
            }
        }
        // New view models are built on every call, so their per-class item caches start empty.
        setItems(items);
        refresh();
    }
}
