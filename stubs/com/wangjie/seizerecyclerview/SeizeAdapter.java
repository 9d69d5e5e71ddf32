// Stand-in for SeizeRecyclerView's SeizeAdapter: the RecyclerView.Adapter that shows one list source (f.c_2).
package com.wangjie.seizerecyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SeizeAdapter extends RecyclerView.Adapter<c_2> {
    protected final com.wangjie.seizerecyclerview.f.c_2<?> source;
    private boolean wrapEnabled;

    public SeizeAdapter(com.wangjie.seizerecyclerview.f.c_2<?> source) {
        this.source = source;
    }

    @NonNull
    @Override
    public c_2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return source.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull c_2 holder, int position) {
        holder.bind(new SeizePosition(position, position));
    }

    @Override
    public int getItemViewType(int position) {
        return source.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return source.f();
    }

    /** When true, the list's focus wraps from its last item to its first and back. */
    public void setWrapEnabled(boolean wrapEnabled) {
        this.wrapEnabled = wrapEnabled;
    }

    public boolean isWrapEnabled() {
        return wrapEnabled;
    }

    @Override
    public void onViewRecycled(@NonNull c_2 holder) {
        holder.e0();
    }
}
