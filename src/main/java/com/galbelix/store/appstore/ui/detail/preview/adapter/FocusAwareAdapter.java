package com.galbelix.store.appstore.ui.detail.preview.adapter;

/**
 * An adapter that maps a list position to the index of its item.
 */
public interface FocusAwareAdapter {
    int getRealPosition(int position);
}
