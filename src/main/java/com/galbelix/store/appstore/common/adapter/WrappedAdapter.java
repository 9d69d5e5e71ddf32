package com.galbelix.store.appstore.common.adapter;

import com.wangjie.seizerecyclerview.SeizeAdapter;
import com.wangjie.seizerecyclerview.f.c_2;

/** The RecyclerView adapter that shows one list source. */
public class WrappedAdapter extends SeizeAdapter {
    private boolean selectable;

    public WrappedAdapter(c_2<?> source) {
        super(source);
    }

    public static WrappedAdapter wrap(c_2<?> source) {
        return new WrappedAdapter(source);
    }

    public static WrappedAdapter create(c_2<?> source) {
        return wrap(source);
    }

    @Override
    public long getItemId(int position) {
        Object item = source.getItem(position);
        return item == null ? position : System.identityHashCode(item);
    }

    /** Marks a list whose items keep a selected state (kept for the caller; the items draw it). */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSelectable() {
        return selectable;
    }
}
