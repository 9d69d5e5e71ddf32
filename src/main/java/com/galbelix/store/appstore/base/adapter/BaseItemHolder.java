package com.galbelix.store.appstore.base.adapter;

import android.view.View;

import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.SeizeViewHolder;
import com.wangjie.seizerecyclerview.c_2;

/**
 * Holder of one list item. A bind calls the bind hooks (onItemFocused, onBindViewHolder, a0,
 * onBindItem), then the image hooks (onItemBound, onLoadImage, c0, onRebindItem); a recycle calls
 * onRecycle, onViewRecycled and onUnbindItem. Subclasses override the names they use.
 */
public class BaseItemHolder extends c_2 {
    public final View contentView;

    public BaseItemHolder(View itemView) {
        super(itemView);
        contentView = itemView;
    }

    @Override
    public void U(c_2 holder, SeizePosition position) {
        onItemFocused(holder, position);
        onBindViewHolder(holder, position);
        a0(holder, position);
        onBindItem(holder, position);
        onBindItem((SeizeViewHolder) holder, position);
        onItemBound(holder, position);
        onLoadImage(holder, position);
        c0(holder, position);
        onRebindItem(holder, position);
    }

    @Override
    public void e0() {
        onRecycle();
        onViewRecycled();
        onUnbindItem(this, getSeizePosition());
    }

    public void onItemFocused(c_2 holder, SeizePosition position) {
    }

    public void onBindViewHolder(c_2 holder, SeizePosition position) {
    }

    public void a0(c_2 holder, SeizePosition position) {
    }

    public void onBindItem(c_2 holder, SeizePosition position) {
    }

    public void onBindItem(SeizeViewHolder holder, SeizePosition position) {
    }

    public void onItemBound(c_2 holder, SeizePosition position) {
    }

    public void onLoadImage(c_2 holder, SeizePosition position) {
    }

    public void c0(c_2 holder, SeizePosition position) {
    }

    public void onRebindItem(c_2 holder, SeizePosition position) {
    }

    public void onRecycle() {
    }

    public void onViewRecycled() {
    }

    public void onUnbindItem(SeizeViewHolder holder, SeizePosition position) {
    }

    /** Where this holder was last bound, or null before its first bind. */
    public SeizePosition getSeizePosition() {
        return T();
    }
}
