/*
 * Holds one tile in the dialog's recommendation row and acts on a press of it. Binding reads the
 * entry at the position's sub-source position and stores it in currentItem for onClick. An entry
 * with a ResolveInfo takes its icon and label from the package manager. Pressing it opens the file
 * with that activity, first saving it as the default for the file's MIME type when the dialog's
 * toggle is checked. Other entries show a loaded icon and title, and pressing one with a jump
 * config opens its link and closes the dialog.
 */
package com.galbelix.store.appstore.ui.remote.recommend;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import com.galbelix.store.appstore.base.adapter.BaseItemHolder;
import com.galbelix.store.appstore.common.adapter.DataSource;
import com.galbelix.store.appstore.util.BrowserUtil;
import com.galbelix.store.appstore.util.graphics.image.ImageLoader;
import com.galbelix.store.provider.business.utils.FileUtils;
import com.galbelix.store.provider.dal.net.http.response.remote.OpenRecommendResponse.RecommendEntity;
import com.galbelix.store.provider.dal.prefs.SpUtil;
import com.wangjie.seizerecyclerview.SeizePosition;

import java.io.File;

public class RecommendViewHolder
        extends BaseItemHolder
        implements View.OnClickListener {
    private RecommendDialog dialog;
    private RecommendItemView itemView;
    private DataSource<RecommendEntity.RecommendData> dataSource;
    /**
     * The file to open when an app entry is pressed. If it is null, such presses do nothing.
     */
    private File file;

    public RecommendViewHolder(
            ViewGroup parent,
            DataSource<RecommendEntity.RecommendData> dataSource,
            RecommendDialog dialog,
            File file) {
        super(new RecommendItemView(parent.getContext()));
        this.dataSource = dataSource;
        this.dialog = dialog;
        this.file = file;
        itemView = (RecommendItemView) c;
        itemView.setOnClickListener(this);
    }

    /**
     * Set on each bind and read by onClick. It is null until the first bind, so a press before
     * then is ignored.
     */
    private RecommendEntity.RecommendData currentItem;

    /**
     * Same body as onRebindItem; keep the two in step.
     */
    @Override
    public void onBindItem(com.wangjie.seizerecyclerview.c_2 holder, SeizePosition position) {
        currentItem = dataSource.getItem(
                position.getSubSourcePosition());

        if (currentItem.getResolveInfo() != null) {
            PackageManager packageManager = dialog.getContext().getPackageManager();
            Drawable drawable = currentItem.getResolveInfo()
                    .loadIcon(packageManager);
            CharSequence label = currentItem.getResolveInfo().activityInfo
                    .applicationInfo.loadLabel(packageManager);
            itemView.iconView.setImageDrawable(drawable);
            itemView.titleView.setText(label);
        } else {
            // Entries without a ResolveInfo are drawn from their own icon reference and title.
            ImageLoader.load(
                    currentItem.getIcon(),
                    itemView.iconView);
            itemView.titleView.setText(currentItem.getTitle());
        }
    }

    @Override
    public void onRebindItem(com.wangjie.seizerecyclerview.c_2 holder, SeizePosition position) {
        currentItem = dataSource.getItem(
                position.getSubSourcePosition());
        if (currentItem.getResolveInfo() != null) {
            PackageManager packageManager = dialog.getContext().getPackageManager();
            Drawable drawable = currentItem.getResolveInfo()
                    .loadIcon(packageManager);
            CharSequence label = currentItem.getResolveInfo().activityInfo
                    .applicationInfo.loadLabel(packageManager);
            itemView.iconView.setImageDrawable(drawable);
            itemView.titleView.setText(label);
        } else {
            ImageLoader.load(
                    currentItem.getIcon(),
                    itemView.iconView);
            itemView.titleView.setText(currentItem.getTitle());
        }
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
    }

    @Override
    public void onClick(View v) {
        if (currentItem == null) {
            return;
        }

        // A jump config takes precedence over a ResolveInfo. The link opens, the dialog is
        // dismissed and released, and the file is not opened.
        if (currentItem.getJumpConfig() != null) {
            BrowserUtil.jump(v.getContext(), currentItem.getJumpConfig().getLink());
            dialog.dismiss();
            dialog.release();
            return;
        }

        if (currentItem.getResolveInfo() != null) {
            if (file != null) {
                // Saved only while the toggle is checked. The key is the MIME type of the file
                // extension, e.g. movie.mp4 gives "video/mp4". An unknown extension gives a null
                // type.
                if (dialog.isSaveAsDefault()) {
                    SpUtil.setDefaultOpenApp(
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap
                                    .getFileExtensionFromUrl(Uri
                                    .fromFile(file)
                                    .toString())),
                            currentItem.getResolveInfo().activityInfo.packageName);
                }

                // The file is opened with the chosen activity whether or not a default was saved.
                FileUtils
                        .openFile(dialog.getContext(),
                                file,
                                currentItem.getResolveInfo());
            }
        }
    }
}
