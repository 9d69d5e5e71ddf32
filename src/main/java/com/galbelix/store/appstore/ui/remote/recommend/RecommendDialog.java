/*
 * Shows a dialog for one local file: a horizontal row of recommended apps or links, plus the
 * file's name, type icon and a type-and-size line. create calls setData before show, because show
 * runs onCreate, which inflates the layout and calls initViews. initViews reads both fields to
 * fill the hint, the list and the file info. A toggle, visible only for a local-app entity, flips
 * saveAsDefault, which each RecommendViewHolder reads when an app is picked.
 */
package com.galbelix.store.appstore.ui.remote.recommend;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASHorizontalRecyclerView;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.base.baseview.ASView;
import com.galbelix.store.appstore.common.BaseDialog;
import com.galbelix.store.appstore.common.adapter.ItemTypeAdapter;
import com.galbelix.store.appstore.common.adapter.WrappedAdapter;
import com.galbelix.store.appstore.utils.FileTypeUtils;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;
import com.galbelix.store.appstore.ui.remote.view.ThumbnailImageWorker;
import com.galbelix.store.appstore.ui.remote.view.UploadFileIconTile;
import com.galbelix.store.provider.business.utils.FileUtils;
import com.galbelix.store.provider.dal.net.http.response.remote.OpenRecommendResponse.RecommendEntity;

import java.io.File;

public class RecommendDialog
        extends BaseDialog
        implements
        View.OnClickListener,
        View.OnFocusChangeListener {
    /**
     * The file the recommendations are for. The holder factory reads it each time it creates a
     * holder.
     */
    private File file;

    private ASView container;
    private ASHorizontalRecyclerView recyclerView;
    private UploadFileIconTile iconView;
    private ASTextView nameText;
    private ASTextView sizeText;
    private ASTextView hintText;
    private ASTextView toggleButton;

    /**
     * Response whose list fills the row and whose isLocalApp flag decides the toggle and the hint
     * text.
     */
    private RecommendEntity entity;
    private ItemTypeAdapter<RecommendEntity.RecommendData> recommendAdapter;
    /**
     * Starts unchecked in every new dialog, and only a toggle click in onClick changes it.
     */
    private boolean saveAsDefault = false;

    /**
     * Dimming is turned off and the dialog is already showing when it is returned to the caller.
     */
    public static RecommendDialog create(Context context, RecommendEntity entity, File file) {
        RecommendDialog dialog = new RecommendDialog(context);
        dialog.setDimBackground(false);
        dialog.setData(entity, file);
        dialog.show();
        return dialog;
    }

    public RecommendDialog(Context context) {
        super(context);
    }

    /**
     * Runs from onCreate, so setData must already have been called. A null entity leaves the list
     * empty and the toggle and hint as the layout defines them. A null file leaves the name and
     * info empty.
     */
    private void initViews() {
        container = findViewById(R.id.container);
        recyclerView = findViewById(R.id.recycler_view);
        iconView = findViewById(R.id.icon_view);
        nameText = findViewById(R.id.name_text);
        sizeText = findViewById(R.id.size_text);
        hintText = findViewById(R.id.hint_text);
        toggleButton = findViewById(R.id.toggle_button);
        toggleButton.setOnClickListener(this);
        toggleButton.setOnFocusChangeListener(this);

        // The toggle and container start with the translucent colour that onFocusChange restores
        // on focus loss. Their corners are 20dp and 16dp.
        toggleButton.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(),
                R.color.common_transparent_medle), ResUtils.dp(20)));
        container.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(),
                R.color.common_transparent_medle), ResUtils.dp(16)));

        recyclerView.setItemSpacing(ResUtils.dp(35));
        recommendAdapter = new ItemTypeAdapter<>();
        // every recommendation uses the same view type
        recommendAdapter.setItemTypeMapper(data -> -214340);
        RecommendDialog dialog = this;
        // Each holder gets the adapter as its data source, this dialog for the toggle state and
        // dismissal, and the file field as it stands when the holder is created.
        recommendAdapter.addViewHolderFactory(
                -214340,
                new com.wangjie.seizerecyclerview.f.d_2(getContext()) {
                    @Override
                    public com.wangjie.seizerecyclerview.c_2 a(ViewGroup parent) {
                        return new RecommendViewHolder(parent, recommendAdapter, dialog, file);
                    }
                }
        );

        WrappedAdapter adapter = WrappedAdapter.create(recommendAdapter);
        adapter.setWrapEnabled(true);
        recommendAdapter.attachRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);

        // A local app shows the toggle and the second hint. Otherwise the toggle is gone, so it
        // cannot be clicked and saveAsDefault stays false.
        if (entity != null) {
            if (entity.isLocalApp()) {
                toggleButton.setVisibility(View.VISIBLE);
                hintText.setText(R.string.second_tv_open_file_choose);
            } else {
                toggleButton.setVisibility(View.GONE);
                hintText.setText(R.string.tv_open_file_choose);
            }
            recommendAdapter.setList(entity.getList());
            recommendAdapter.notifyChanged();
        }
        if (file != null) {
            nameText.setText(file.getName());
            updateFileInfo();
        }
    }

    /**
     * Uses the same type order as the file list's icon logic but has no APK case, so an archive
     * gets the generic icon. Each branch writes a type label, a fixed separator text and the
     * formatted size into sizeText, then returns. A Throwable in any branch is printed, and the
     * method falls through to the generic case below.
     */
    private void updateFileInfo() {
        try {
            iconView.setImageDrawable(null);
            iconView.setThumbnail(null);

            if (FileTypeUtils.isImage(file)) {
                iconView.loadThumbnail(file.getPath(), ThumbnailImageWorker.ImageType.local_img);

                // If no thumbnail loaded, the image placeholder is shown instead.
                if (!iconView.thumbnailLoaded) {
                    iconView.setImageDrawable(ResUtils
                            .getDrawable(getContext(), R.drawable.ic_file_image));
                }
                sizeText.setText(ResUtils.getString(R.string.tv_file_info_photo) + "      \u5927\u5c0f\uff1a"
                        + FileUtils.getFormattedSize(file));
                return;
            }

            if (FileTypeUtils.isVideo(file)) {
                iconView.loadThumbnail(file.getPath(), ThumbnailImageWorker.ImageType.local_video);

                if (!iconView.thumbnailLoaded) {
                    iconView.setImageDrawable(ResUtils
                            .getDrawable(getContext(), R.drawable.ic_file_video));
                }
                sizeText.setText(ResUtils.getString(R.string.tv_file_info_video) +
                        "      \u5927\u5c0f\uff1a"
                        + FileUtils.getFormattedSize(file));
                return;
            }

            if (FileTypeUtils.isAudio(file)) {
                iconView.setImageDrawable(ResUtils
                        .getDrawable(getContext(), R.drawable.ic_file_music));
                sizeText.setText(ResUtils.getString(R.string.tv_file_info_audio) +
                        "      \u5927\u5c0f\uff1a"
                        + FileUtils.getFormattedSize(file));
                return;
            }

            if (FileTypeUtils.isDocument(file)) {
                iconView.setImageDrawable(ResUtils
                        .getDrawable(getContext(), R.drawable.ic_file_doc));
                sizeText.setText(ResUtils.getString(R.string.tv_file_info_document) +
                        "      \u5927\u5c0f\uff1a"
                        + FileUtils.getFormattedSize(file));
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Reached for a file of no known type, or after an exception in a branch above.
        iconView.setImageDrawable(ResUtils
                .getDrawable(getContext(), R.drawable.ic_file_other));
        sizeText.setText(ResUtils.getString(R.string.tv_file_info_other) +
                "      \u5927\u5c0f\uff1a"
                + FileUtils.getFormattedSize(file));
    }

    /**
     * Read by RecommendViewHolder when an app is picked, to decide whether to store that app as
     * the default opener.
     */
    public boolean isSaveAsDefault() {
        return saveAsDefault;
    }

    /**
     * Must be called before the first show. initViews runs once from onCreate, so values set later
     * never reach the views.
     */
    public void setData(RecommendEntity entity, File file) {
        this.file = file;
        this.entity = entity;
    }

    /**
     * Each press flips saveAsDefault. Unchecking removes the left icon and widens the padding.
     * Checking narrows the padding to 21 and adds the focused check icon sized 12 by 27.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toggle_button) {
            if (saveAsDefault) {
                saveAsDefault = false;
                // 60 = 21 + 12 + 27. The unchecked inset equals the checked inset plus the 12 and
                // 27 width values passed to setDrawableLeft.
                toggleButton.setGonPaddingLeft(60);
                toggleButton.setCompoundDrawables(null,
                        null,
                        null,
                        null);
            } else {
                saveAsDefault = true;
                toggleButton.setGonPaddingLeft(21);
                toggleButton.setDrawableLeft(ResUtils.getDrawable(getContext(), R.drawable.opend_select_focused),
                        ResUtils.dp(12),
                        ResUtils.dp(27),
                        ResUtils.scaleY(27));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recommend_list);
        initViews();
    }

    /**
     * Focus gives a black rounded background and swaps the text colour. Loss restores the
     * translucent background and the first text colour set up in initViews.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.toggle_button) {
            if (hasFocus) {
                toggleButton.setTextColor(ResUtils.getColor(getContext(),
                        2131034144));
                toggleButton.setBackground(DrawableUtils.createRoundDrawable(
                        ResUtils.getColor(getContext(),
                                R.color.common_black),
                        ResUtils.dp(20)));

                // Only the checked state carries an icon, so only then is it swapped between the
                // focused and plain variants.
                if (saveAsDefault) {
                    toggleButton.setDrawableLeft(
                            ResUtils.getDrawable(getContext(), R.drawable.opend_select_focused),
                            ResUtils.dp(12),
                            ResUtils.dp(27),
                            ResUtils.scaleY(27));
                }
            } else {
                toggleButton.setTextColor(ResUtils.getColor(getContext(),
                        R.color.textColorFirstNew));
                toggleButton.setBackground(DrawableUtils.createRoundDrawable(
                        ResUtils.getColor(getContext(),
                                R.color.common_transparent_medle),
                        ResUtils.dp(20)));

                if (saveAsDefault) {
                    toggleButton.setDrawableLeft(
                            ResUtils.getDrawable(getContext(), R.drawable.opend_select),
                            ResUtils.dp(12),
                            ResUtils.dp(27),
                            ResUtils.scaleY(27));
                }
            }
        }
    }
}
