/*
 * Renders one app tile in the update list: an icon, a title, a circular download progress ring and
 * a status label, wrapped in a shadow layout. bindUpdate fills the icon and title and then calls
 * updateStatus. updateProgress is called as download state changes and hands over to updateStatus
 * once a download has completed. Focus callbacks recolour the title, start or stop its marquee and
 * switch the ring's focus look, and the shadow follows focus whenever a focus animation ends.
 */
package com.galbelix.store.appstore.ui.app;

import android.animation.Animator;
import android.content.Context;

import com.dalsaria.phrike.aidl.entity.DownloadStatus;
import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASImageView;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.base.baseview.ext.shdow.ShadowLayout;
import com.galbelix.store.appstore.ui.base.FocusItemView;
import com.galbelix.store.appstore.ui.update.view.CircleProgressView;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;
import com.galbelix.store.appstore.util.graphics.image.ImageLoader;
import com.galbelix.store.provider.dal.net.http.entity.base.RankApp;
import com.galbelix.store.provider.dal.net.http.entity.update.UpdateEntity;
import com.galbelix.store.provider.dal.phrike.PhrikeAppEntity;
import com.galbelix.store.provider.util.common.PackageInstallChecker;

/**
 * The view registers itself as its own focus listener (see initViews), so focus changes arrive at
 * onFocusGained and onFocusLost.
 */
public class AppItemView extends FocusItemView implements FocusItemView.OnItemFocusListener {
    /**
     * Public because UpdateItemPresenter anchors its action dialog on this icon and takes a
     * snapshot of it.
     */
    public ASImageView iconView;
    public ASTextView titleView;
    private ASTextView statusText;
    public CircleProgressView progressView;
    private ShadowLayout shadowLayout;

    public AppItemView(Context context) {
        super(context);

        initViews();
    }

    private void initViews() {
        // The item size is set before inflating, so the layout is built inside that size.
        setItemSize(410, 243);
        inflateContent(R.layout.item_app);

        setOnBaseItemViewListener(this);

        // With clipping off, children may draw outside this view's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);

        this.iconView = findViewById(R.id.app_item_asiv_icon);
        this.statusText = findViewById(R.id.app_item_astv_status);
        this.titleView = findViewById(R.id.app_item_astv_title);
        this.progressView = findViewById(R.id.app_item_cpv_progress);
        int radius = ResUtils.dp(16);
        // Fill and stroke share one colour, and only the second and fourth corner arguments get
        // the 16dp radius, so the other two corners stay square.
        statusText.setBackground(DrawableUtils.createRoundRect(getContext().getResources().getColor(R.color._ff00d2ff), getContext().getResources().getColor(R.color._ff00d2ff), 0f, radius, 0f, radius));
        this.shadowLayout = findViewById(R.id.app_item_ssl_shadow);
        this.shadowLayout.setRect(true);
        setFocusable(true);
        this.iconView.setRadius(ResUtils.dp(25));
    }

    public void bindUpdate(UpdateEntity updateEntity) {
        // A null entity returns early, so a recycled view keeps whatever the previous bind left on
        // screen.
        if (updateEntity == null) {
            return;
        }
        this.titleView.setText(updateEntity.getTitle());
        ImageLoader.load(updateEntity.getIcon(), iconView, R.mipmap.ic_stub_login);
        // The status comes from the download entity that UpdatePresenter attached to this update.
        updateStatus(updateEntity.getAppEntity(), updateEntity);
    }

    @Override
    public void onFocusGained() {
        // The focused colour is looked up by a numeric resource id, while the unfocused colour in
        // onFocusLost uses a named resource.
        titleView.setTextColor(ResUtils.getColor(titleView.getContext(), 2131034221));
        progressView.setFocus(true);
        titleView.startMarquee();
    }

    @Override
    public void onFocusLost() {
        titleView.setTextColor(ResUtils.getColor(titleView.getContext(), R.color._99ffffff));
        progressView.setFocus(false);
        titleView.stopMarquee();
    }

    @Override
    public void onAnimationEnd(Animator animator, boolean b) {
        super.onAnimationEnd(animator, b);
        // The shadow is decided only when the animation ends, so if focus has already moved away
        // by then, the shadow stays off.
        shadowLayout.setShadowEnabled(isItemFocused());
    }

    @Override
    public void onAnimationStart(Animator animator, boolean b) {
        super.onAnimationStart(animator, b);
    }

    /**
     * Call this for each progress event. A null app entity changes nothing. The ring's maximum is
     * 100, so the float progress is treated as a percentage and truncated by the int cast: 42.7
     * shows as 42.
     */
    public void updateProgress(PhrikeAppEntity appEntity, UpdateEntity updateEntity) {
        if (appEntity == null) {
            return;
        }

        progressView.setVisibility(VISIBLE);
        progressView.setMax(100);
        DownloadStatus downloadStatus = appEntity.getDownloadStatus();

        // The download status must be non-null, because a switch on a null enum throws
        // NullPointerException. Statuses not listed here leave the ring visible and unchanged.
        switch (downloadStatus) {
            case waiting:
            case downloading:
            case paused:
            case resumed:
            {
                progressView.setVisibility(VISIBLE);
                float loadingProgress = appEntity.getDownloadProgress();
                progressView.setProgress((int)loadingProgress, downloadStatus);
                break;
            }
            // In these states there is no active transfer to show, so the ring is hidden and the
            // status label is left as it was.
            case idle:
            case error:
            case pauseding:
            case cancelled: {
                progressView.setVisibility(GONE);
                break;
            }
            // The ring is given its final value and then hidden. The label is shown, and
            // updateStatus sets the install text, because a completed download is the first case
            // it checks.
            case completed: {
                progressView.setVisibility(VISIBLE);
                float loadingProgress = appEntity.getDownloadProgress();
                progressView.setProgress((int)loadingProgress, downloadStatus);
                statusText.setVisibility(VISIBLE);
                progressView.setVisibility(GONE);
                updateStatus(appEntity, updateEntity);
                break;
            }
        }
    }

    /**
     * Shows the install label when the download has completed, or when PackageInstallChecker
     * reports the package as needing an update for this version. In every other case, including
     * both arguments null, the label and the ring are both hidden.
     */
    public void updateStatus(PhrikeAppEntity appEntity, UpdateEntity updateEntity) {
        if (appEntity != null && appEntity.getDownloadStatus() == DownloadStatus.completed) {
            statusText.setVisibility(VISIBLE);
            progressView.setVisibility(GONE);
            statusText.setText(R.string.op_install);
            return;
        }
        else if (updateEntity != null) {
            if (PackageInstallChecker.getAppStatus(updateEntity.getPackname(),
                    1,
                    updateEntity.getVersion()) == RankApp.AppStatus.update) {
                statusText.setVisibility(VISIBLE);
                progressView.setVisibility(GONE);
                statusText.setText(R.string.op_install);
                return;
            }
        }

        // Reached when neither install case applies, so a tile with no pending action shows
        // neither a label nor a ring.
        statusText.setVisibility(GONE);
        progressView.setVisibility(GONE);
    }
}
