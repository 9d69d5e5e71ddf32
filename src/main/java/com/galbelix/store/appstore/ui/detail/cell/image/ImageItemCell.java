/*
 * Draws one image of an image row and opens a full preview when clicked. U binds the small picture
 * of the entry at its sub-source position. onItemClick hands T() and openPreview to a_2.b.
 * openPreview collects the big picture of every entry in the shared DataSource and starts
 * ImagePreviewLauncher at the clicked index.
 */
package com.galbelix.store.appstore.ui.detail.cell.image;

import android.view.View;
import android.view.ViewGroup;

import com.galbelix.store.appstore.common.adapter.DataSource;
import com.galbelix.store.appstore.ui.base.FocusItemView;
import com.galbelix.store.appstore.ui.detail.preview.ImagePreviewLauncher;
import com.galbelix.store.appstore.ui.detail.view.ImageItemView;
import com.galbelix.store.provider.dal.net.http.entity.detail.AppDetailItemImage;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.c_2;

import java.util.ArrayList;
import java.util.List;

public class ImageItemCell extends c_2 implements FocusItemView.OnItemClickListener {

    private DataSource<AppDetailItemImage> items;

    public ImageItemCell(ViewGroup parent, DataSource<AppDetailItemImage> itemList) {
        super(new ImageItemView(parent.getContext()));
        this.items = itemList;
        ((ImageItemView) c).setOnBaseItemViewClickListener(this);
    }

    @Override
    public void U(c_2 holder, SeizePosition p) {
        AppDetailItemImage item = items.getItem(p.getSubSourcePosition());
        if (item == null) {
            return;
        }
        ((ImageItemView) c).setData(item.getSmallRecPic());
    }

    @Override
    public void onItemClick(View v) {
        com.dalsaria.xfunc.b.a_2.b(
                T(),
                this::openPreview
        );
    }

    private void openPreview(SeizePosition p) {
        if (items.getItem(p.getSubSourcePosition()) == null) {
            return;
        }
        // The list is built in DataSource order, so the start index lines up with the clicked
        // entry. For example, clicking position 2 of five images opens the preview on the third of
        // five big pictures.
        List<AppDetailItemImage> itemList = items.getList();
        List<String> list = new ArrayList<>();
        for (AppDetailItemImage item : itemList) {
            list.add(item.getBigRecPic());
        }
        ImagePreviewLauncher.with(c.getContext())
                .show(p.getSubSourcePosition(), list);
    }

}
