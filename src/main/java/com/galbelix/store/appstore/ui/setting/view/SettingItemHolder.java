package com.galbelix.store.appstore.ui.setting.view;

import android.view.ViewGroup;

import com.galbelix.store.appstore.base.adapter.BaseItemHolder;
import com.galbelix.store.appstore.common.adapter.DataSource;
import com.galbelix.store.appstore.ui.setting.CommonSettingActivity;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.SeizeViewHolder;

/**
 * Holder of one settings row: binds the item at its position to a SettingItemView.
 */
public class SettingItemHolder extends BaseItemHolder {
    private final DataSource<CommonSettingActivity.SettingItem> source;

    public SettingItemHolder(ViewGroup parent, DataSource<CommonSettingActivity.SettingItem> source,
                             SettingItemView.ItemActionListener listener) {
        super(new SettingItemView(parent.getContext()));
        this.source = source;
        ((SettingItemView) contentView).setOnSettingItemListener(listener);
    }

    @Override
    public void onBindItem(SeizeViewHolder holder, SeizePosition position) {
        CommonSettingActivity.SettingItem item = source.getItem(position.getSubSourcePosition());
        if (item != null) {
            ((SettingItemView) contentView).setItemData(item);
        }
        if (position.getSubSourcePosition() == 0) {
            // as a TV gives its window's focus (out of touch mode): the first row takes it when nothing has it
            contentView.post(() -> {
                if (contentView.getRootView().findFocus() == null) {
                    contentView.requestFocusFromTouch();
                }
            });
        }
    }
}
