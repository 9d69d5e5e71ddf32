/*
 * Renders one home-page row as a nested FocusRecyclerView whose tiles are UpdateFourItemHolder
 * instances. The constructor builds an ItemDataSource with a single view type and wraps it in an
 * adapter. onBindViewHolder copies the row model's height, display flags and position into that
 * data source, then hands it the row's items reordered by install state. Item holders read those
 * values back from the same data source, so they are set before refresh. Recycling empties the
 * nested list.
 */
package com.galbelix.store.appstore.ui.home.updatefour;

import android.view.ViewGroup;

import com.galbelix.store.appstore.base.adapter.BaseItemHolder;
import com.galbelix.store.appstore.base.adapter.ItemDataSource;
import com.galbelix.store.appstore.common.adapter.WrappedAdapter;
import com.galbelix.store.appstore.util.AppManager;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.ui.base.FocusRecyclerView;
import com.galbelix.store.appstore.ui.home.common.vm.HomeCommonRowVM;
import com.galbelix.store.appstore.ui.home.content.row.HomeRowAdapter;
import com.galbelix.store.provider.dal.net.http.entity.home.common.AppStatus;
import com.galbelix.store.provider.dal.net.http.entity.home.common.HomeCommonUpdateFourItem;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.c_2;
import com.wangjie.seizerecyclerview.f.d_2;

import java.util.ArrayList;
import java.util.List;

public class UpdateFourRowHolder extends BaseItemHolder {
    /**
     * The one view type that every item in this row maps to, so the factory below builds every
     * tile.
     */
    private static final int VIEW_TYPE_UPDATE_FOUR = -214340;
    private HomeRowAdapter adapter;
    FocusRecyclerView recyclerView;
    private ItemDataSource<HomeCommonUpdateFourItem> dataSource;

    public UpdateFourRowHolder(ViewGroup parent, HomeRowAdapter adapter) {
        super(new FocusRecyclerView(parent.getContext()));
        this.adapter = adapter;
        recyclerView = (FocusRecyclerView) itemView;
        // 190 is the starting height; each bind replaces it with the model's calculated height
        // plus 190.
        recyclerView.setGonHeight(190);
        recyclerView.setItemViewCacheSize(6);
        dataSource = new ItemDataSource<>();
        dataSource.setTypeProvider(item -> VIEW_TYPE_UPDATE_FOUR);
        // Tiles receive this same data source, which lets them read the height and flags stored in
        // onBindViewHolder.
        dataSource.addFactory(VIEW_TYPE_UPDATE_FOUR, new d_2(parent.getContext()) {
            @Override
            public c_2 a(ViewGroup parent) {
                return new UpdateFourItemHolder(parent, dataSource);
            }
        });
        WrappedAdapter wrappedAdapter = WrappedAdapter.create(dataSource);
        // Stable ids are enabled on the wrapper before the data source is attached and the adapter
        // set.
        wrappedAdapter.setHasStableIds(true);
        dataSource.attachTo(recyclerView);
        recyclerView.setAdapter(wrappedAdapter);
    }

    @Override
    public void onBindViewHolder(c_2 outItem, SeizePosition position) {
        HomeCommonRowVM homeCommonRowVM = adapter.getItem(position.getSubSourcePosition());
        if (homeCommonRowVM == null) return;
        // For example, a calculated height of 200 gives a row 390 high with a 40dp bottom margin;
        // the tiles compute the same 390 from the height stored on the next line.
        recyclerView.setGonHeight(homeCommonRowVM.getModel().calculateHeight() + 190);
        recyclerView.setGonMarginBottom(ResUtils.dp(40));
        dataSource.setHeight(homeCommonRowVM.getModel().calculateHeight());
        dataSource.setShowTitle(homeCommonRowVM.getModel().isShow_title());
        dataSource.setShowScoreInstalls(homeCommonRowVM.getModel().isShow_score_installs());
        dataSource.setShowSummary(homeCommonRowVM.getModel().isShow_summary());
        dataSource.setPosition(homeCommonRowVM.getModel().getPosition());
        // Items are reordered before being stored, so tile positions, and the column reported on
        // click, follow the sorted order.
        dataSource.setItems(sortByInstallState(homeCommonRowVM.getItemList(HomeCommonUpdateFourItem.class)));
        dataSource.refresh();
    }
    /**
     * Groups the items as not installed, then needing an update, then installed and current, and
     * keeps the original order within each group. Each item's app status is also set along the
     * way. For example, [A current, B missing, C outdated] becomes [B, C, A].
     */
    private List<HomeCommonUpdateFourItem> sortByInstallState(List<HomeCommonUpdateFourItem> items) {
        try {
            List<HomeCommonUpdateFourItem> notInstallList = new ArrayList<>();
            List<HomeCommonUpdateFourItem> installList = new ArrayList<>();
            List<HomeCommonUpdateFourItem> needUpdateList = new ArrayList<>();
            for (HomeCommonUpdateFourItem item : items) {
                // When isAppInstalled is false the item becomes NotInstall without any version
                // comparison.
                if (com.blankj.utilcode.util.AppUtils.isAppInstalled(item.getPackname())) {
                    String packageName = item.getPackname();
                    // needUpdate compares the installed package against the item's version; only a
                    // true result marks the item as needing an update.
                    if (AppManager.getInstance().needUpdate(packageName, item.getVersion())) {
                        item.setAppStatus(AppStatus.Update);
                        needUpdateList.add(item);
                    } else {
                        item.setAppStatus(AppStatus.Install);
                        installList.add(item);
                    }
                } else {
                    item.setAppStatus(AppStatus.NotInstall);
                    notInstallList.add(item);
                }
            }
            List<HomeCommonUpdateFourItem> resultList = new ArrayList<>();
            resultList.addAll(notInstallList);
            resultList.addAll(needUpdateList);
            resultList.addAll(installList);
            return resultList;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;

    }

    @Override
    public void onLoadImage(c_2 outItem, SeizePosition position) {

    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        // Clearing and refreshing leaves the recycled row empty until it is bound again.
        dataSource.setItems(null);
        dataSource.refresh();
    }
}
