package com.galbelix.store.appstore.ui.detail.dialog.view.navigator;

/**
 * Told how many items a list has and when its selected item changes.
 */
public interface NavigatorListener {
    void setItemCount(int count);

    void onPositionChanged(int from, int to);
}
