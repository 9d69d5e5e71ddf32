package com.galbelix.store.appstore.ui.detail.cell;

import com.galbelix.store.appstore.ui.detail.vm.AppDetailFeedVM;

/**
 * The detail page's feeds as the row cells read them.
 */
public interface FeedSource {
    /** The feed at a position, or null when there is none. */
    AppDetailFeedVM getItem(int position);
}
