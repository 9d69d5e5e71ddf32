package com.galbelix.store.appstore.ui.language.item;

import android.view.ViewGroup;

import com.galbelix.store.appstore.base.adapter.BaseItemHolder;
import com.galbelix.store.appstore.common.adapter.DataSource;
import com.galbelix.store.appstore.ui.language.LanguageSettingActivity;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.SeizeViewHolder;

/**
 * Holder of one language row: binds the item at its position to a LanguageItemView.
 */
public class LanguageItemViewHolder extends BaseItemHolder {
    private final DataSource<LanguageSettingActivity.LanguageItem> source;

    public LanguageItemViewHolder(ViewGroup parent, DataSource<LanguageSettingActivity.LanguageItem> source,
                                  LanguageItemView.OnItemClickListener listener) {
        super(new LanguageItemView(parent.getContext()));
        this.source = source;
        ((LanguageItemView) contentView).setOnSettingItemListener(listener);
    }

    @Override
    public void onBindItem(SeizeViewHolder holder, SeizePosition position) {
        LanguageSettingActivity.LanguageItem item = source.getItem(position.getSubSourcePosition());
        if (item != null) {
            ((LanguageItemView) contentView).setItemData(item);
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
