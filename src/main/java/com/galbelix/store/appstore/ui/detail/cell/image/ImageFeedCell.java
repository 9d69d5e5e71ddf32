/*
 * Builds a nested FocusRecyclerView row that lists the images of one feed entry. The constructor
 * sets up a DataSource whose only view-holder factory creates ImageItemCell instances sharing that
 * same DataSource. U later refills it with the entry's AppDetailItemImage list, taken from the
 * FeedSource.
 */
package com.galbelix.store.appstore.ui.detail.cell.image;

import android.view.ViewGroup;

import com.galbelix.store.appstore.common.adapter.DataSource;
import com.galbelix.store.appstore.common.adapter.WrappedAdapter;
import com.galbelix.store.appstore.ui.base.FocusRecyclerView;
import com.galbelix.store.appstore.ui.detail.cell.FeedSource;
import com.galbelix.store.appstore.ui.detail.vm.AppDetailFeedVM;
import com.galbelix.store.provider.dal.net.http.entity.detail.AppDetailItemImage;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.c_2;
import com.wangjie.seizerecyclerview.f.d_2;

public class ImageFeedCell extends c_2 {

    /**
     * Shared with every ImageItemCell this row creates, so those cells read the list that U sets.
     */
    private DataSource<AppDetailItemImage> imageItems;

    private FeedSource feed;

    public ImageFeedCell(ViewGroup parent, FeedSource feed) {
        super(new FocusRecyclerView(parent.getContext()));
        this.feed = feed;
        FocusRecyclerView rv = (FocusRecyclerView) c;
        rv.setGonHeight(230);
        rv.setGonMarginBottom(40);
        imageItems = new DataSource<>();
        // every image uses the same view type
        imageItems.setItemTypeGetter(d -> -214340);
        imageItems.registerViewHolder(-214340, new d_2(parent.getContext()) {
            @Override
            public c_2 a(ViewGroup parent) {
                return new ImageItemCell(parent, imageItems);
            }
        });
        WrappedAdapter adapter = WrappedAdapter.wrap(imageItems);
        imageItems.attachToRecyclerView(rv);
        rv.setAdapter(adapter);
    }

    @Override
    public void U(c_2 holder, SeizePosition p) {
        AppDetailFeedVM vm = feed.getItem(p.getSubSourcePosition());
        // With no entry at this position the previous list is kept, so a reused row still shows
        // the images of its last binding.
        if (vm == null) {
            return;
        }
        imageItems.setList(vm.getItemList(AppDetailItemImage.class));
        imageItems.q();
    }
}
