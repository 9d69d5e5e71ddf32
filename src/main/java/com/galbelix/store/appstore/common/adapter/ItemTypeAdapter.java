/*
 * Adds three more names for DataSource's calls. setItemTypeMapper matches setTypeGetter,
 * addViewHolderFactory matches registerViewHolder, and notifyChanged matches notifyDataChanged.
 */
package com.galbelix.store.appstore.common.adapter;

import com.wangjie.seizerecyclerview.f.d_2;

import io.reactivex.functions.Function;

/** DataSource with the names its caller uses. */
public class ItemTypeAdapter<T> extends DataSource<T> {

    public void setItemTypeMapper(Function<T, Integer> typeGetter) {
        F(typeGetter);
    }

    public void addViewHolderFactory(int viewType, d_2 owner) {
        A(viewType, owner);
    }

    public void notifyChanged() {
        q();
    }
}
