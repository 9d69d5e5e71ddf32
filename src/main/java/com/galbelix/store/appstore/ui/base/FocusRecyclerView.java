/*
 * Horizontal list preset with children unclipped, 80 padding on each side, a width of 1920, item
 * spacing of ResUtils.dp(40) and focus scroll strategy 1, all set once in the constructor.
 */
package com.galbelix.store.appstore.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;

import com.galbelix.store.appstore.base.baseview.ASHorizontalRecyclerView;
import com.galbelix.store.appstore.util.ResUtils;

public class FocusRecyclerView extends ASHorizontalRecyclerView {

    public FocusRecyclerView(Context context) {
        super(context);
        initLayout();
    }

    @SuppressLint("RestrictedApi")
    private void initLayout() {
        setClipChildren(false);
        setClipToPadding(false);
        setGonWidth(1920);
        setGonPaddingLeft(80);
        setGonPaddingRight(80);
        setItemSpacing(ResUtils.dp(40));
        setFocusScrollStrategy(1);
    }
}
