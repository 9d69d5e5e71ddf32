/*
 * Shows the title of one feed entry in a FocusTextView. The title is the first AppDetailItemTitle
 * of the entry that the FeedSource holds at the cell's sub-source position.
 */
package com.galbelix.store.appstore.ui.detail.cell.title;

import android.view.ViewGroup;

import com.galbelix.store.appstore.ui.base.FocusTextView;
import com.galbelix.store.appstore.ui.detail.cell.FeedSource;
import com.galbelix.store.appstore.ui.detail.vm.AppDetailFeedVM;
import com.galbelix.store.provider.common.util.collection.ListUtils;
import com.galbelix.store.provider.dal.net.http.entity.detail.AppDetailItemTitle;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.c_2;

public class TitleCell extends c_2 {

    private FeedSource feed;

    public TitleCell(ViewGroup parent, FeedSource feed) {
        super(new FocusTextView(parent.getContext()));
        this.feed = feed;
    }

    @Override
    public void U(c_2 holder, SeizePosition p) {
        AppDetailFeedVM vm = feed.getItem(p.getSubSourcePosition());
        if (vm == null) {
            return;
        }
        AppDetailItemTitle title = ListUtils.get(vm.getItemList(AppDetailItemTitle.class), 0);
        // When there is no title, or no entry at all, the text is not touched, so a reused view
        // keeps its previous title.
        if (title != null) {
            ((FocusTextView) c).setText(title.getTitle());
        }
    }
}
