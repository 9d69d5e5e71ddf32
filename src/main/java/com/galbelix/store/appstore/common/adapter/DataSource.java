package com.galbelix.store.appstore.common.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.wangjie.seizerecyclerview.f.c_2;
import com.wangjie.seizerecyclerview.f.d_2;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * The items of a list: the view type of each item, the holder owner of each type and the list it
 * is attached to. Shown through WrappedAdapter. Callers name the same steps differently.
 */
public class DataSource<T> extends c_2<T> {

    public void setItemTypeGetter(Function<T, Integer> typeGetter) {
        F(typeGetter);
    }

    public void setTypeGetter(Function<T, Integer> typeGetter) {
        F(typeGetter);
    }

    public void setViewTypeGetter(Function<T, Integer> typeGetter) {
        F(typeGetter);
    }

    public void registerViewHolder(int viewType, d_2 owner) {
        A(viewType, owner);
    }

    public void registerHolder(int viewType, d_2 owner) {
        A(viewType, owner);
    }

    public void addHolderOwner(int viewType, d_2 owner) {
        A(viewType, owner);
    }

    public void addViewHolderOwner(int viewType, d_2 owner) {
        A(viewType, owner);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        B(recyclerView);
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        B(recyclerView);
    }

    public void attachRecycler(RecyclerView recyclerView) {
        B(recyclerView);
    }

    public void attachTo(RecyclerView recyclerView) {
        B(recyclerView);
    }

    public void setList(List<T> list) {
        G(list);
    }

    public void setItems(List<T> list) {
        G(list);
    }

    public List<T> getList() {
        return D();
    }

    public void notifyDataChanged() {
        q();
    }
}
