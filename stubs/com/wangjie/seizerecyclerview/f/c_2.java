// Stand-in for SeizeRecyclerView's MultiSeizeAdapter (obfuscated f.c_2): a list source shown by a SeizeAdapter.
package com.wangjie.seizerecyclerview.f;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Items with view types and holder owners. F = setItemTypeGetter, A = register an owner, B = attach
 * to a RecyclerView, G = setList, D = getList, f = count, q = notifyDataSetChanged, t and v = item
 * inserted and removed.
 */
public class c_2<T> {
    private List<T> list = new ArrayList<>();
    private Function<T, Integer> typeGetter;
    private final SparseArray<d_2> owners = new SparseArray<>();
    private RecyclerView recyclerView;

    public void F(Function<T, Integer> typeGetter) {
        this.typeGetter = typeGetter;
    }

    public void A(int viewType, d_2 owner) {
        owners.put(viewType, owner);
    }

    public void B(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void G(List<T> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    public List<T> D() {
        return list;
    }

    public int f() {
        return list.size();
    }

    public T getItem(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    public int getItemViewType(int position) {
        if (typeGetter == null) {
            return 0;
        }
        try {
            return typeGetter.apply(list.get(position));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public com.wangjie.seizerecyclerview.c_2 createViewHolder(ViewGroup parent, int viewType) {
        d_2 owner = owners.get(viewType);
        if (owner == null) {
            throw new IllegalStateException("no holder owner for view type " + viewType);
        }
        return owner.a(parent);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    private RecyclerView.Adapter<?> adapter() {
        return recyclerView == null ? null : recyclerView.getAdapter();
    }

    public void q() {
        if (adapter() != null) {
            adapter().notifyDataSetChanged();
        }
    }

    public void t(int position) {
        if (adapter() != null) {
            adapter().notifyItemInserted(position);
        }
    }

    public void v(int position) {
        if (adapter() != null) {
            adapter().notifyItemRemoved(position);
        }
    }

    public void notifyItemChanged(int position) {
        if (adapter() != null) {
            adapter().notifyItemChanged(position);
        }
    }
}
