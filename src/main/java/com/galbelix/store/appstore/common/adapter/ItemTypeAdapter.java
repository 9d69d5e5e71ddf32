package com.galbelix.store.appstore.common.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.wangjie.seizerecyclerview.f.c_2;
import com.wangjie.seizerecyclerview.f.d_2;

import io.reactivex.functions.Function;

import java.util.List;

/** A list source like DataSource, under the names its caller uses. */
public class ItemTypeAdapter<T> extends c_2<T> {

    public void setItemTypeMapper(Function<T, Integer> typeGetter) {
        F(typeGetter);
    }

    public void addViewHolderFactory(int viewType, d_2 owner) {
        A(viewType, owner);
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        B(recyclerView);
    }

    public void setList(List<T> list) {
        G(list);
    }

    public void notifyChanged() {
        q();
    }
}
