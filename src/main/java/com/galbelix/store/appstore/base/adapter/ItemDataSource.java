/*
 * Item source for one home row that adds row layout values on top of the inherited c_2. The
 * wrapper methods hand their arguments unchanged to inherited one-letter methods, and the
 * remaining members only store values and return them. Position, height and the image values stay
 * 0 until set, and all three text flags start true.
 */
package com.galbelix.store.appstore.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.wangjie.seizerecyclerview.f.c_2;
import com.wangjie.seizerecyclerview.f.d_2;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * The items of one home row, with the row's layout: its position among the rows, its height, its
 * image size and which texts its cards show.
 */
public class ItemDataSource<T> extends c_2<T> {
    private int position;
    private int height;
    private int imageWidth;
    private int imageHeight;
    private int imageMargin;
    private boolean showTitle = true;
    private boolean showScoreInstalls = true;
    private boolean showSummary = true;

    public void setTypeProvider(Function<T, Integer> typeProvider) {
        F(typeProvider);
    }

    public void addFactory(int viewType, d_2 owner) {
        A(viewType, owner);
    }

    public void attachTo(RecyclerView recyclerView) {
        B(recyclerView);
    }

    public void setItems(List<T> items) {
        G(items);
    }

    public void refresh() {
        q();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Reads the same field as getPosition, so setPosition changes what both return.
     */
    public int getModelPosition() {
        return position;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Another name for getHeight, backed by the same field.
     */
    public int getRowHeight() {
        return height;
    }

    /**
     * Sets all three image values in one call; with no single setters, changing one means passing
     * the other two again.
     */
    public void setImageSize(int width, int height, int margin) {
        imageWidth = width;
        imageHeight = height;
        imageMargin = margin;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageMargin() {
        return imageMargin;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isShowScoreInstalls() {
        return showScoreInstalls;
    }

    public void setShowScoreInstalls(boolean showScoreInstalls) {
        this.showScoreInstalls = showScoreInstalls;
    }

    public boolean isShowSummary() {
        return showSummary;
    }

    public void setShowSummary(boolean showSummary) {
        this.showSummary = showSummary;
    }
}
