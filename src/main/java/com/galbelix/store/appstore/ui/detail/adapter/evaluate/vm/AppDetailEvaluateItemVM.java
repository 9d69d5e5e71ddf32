/*
 * Wraps one rating entry so that a list can pick its layout from the model's runtime class.
 */
package com.galbelix.store.appstore.ui.detail.adapter.evaluate.vm;

import com.galbelix.store.provider.bll.vm.VM;
import com.galbelix.store.provider.dal.net.http.entity.detail.AppDetailEvaluateOptionItem;
import com.galbelix.store.provider.dal.net.http.entity.detail.AppDetailItemEvaluate;

/**
 * View model for a rating item; the rating option has view type 0, comments 1.
 */
public class AppDetailEvaluateItemVM extends VM<AppDetailItemEvaluate> {
    private boolean hasMark;

    public AppDetailEvaluateItemVM(AppDetailItemEvaluate item) {
        super(item);
    }

    public int getViewType() {
        // Any model that is not an AppDetailEvaluateOptionItem, a null model included, counts as a
        // comment and gets type 1.
        return getModel() instanceof AppDetailEvaluateOptionItem ? 0 : 1;
    }

    public void setHasMark(boolean hasMark) {
        this.hasMark = hasMark;
    }
}
