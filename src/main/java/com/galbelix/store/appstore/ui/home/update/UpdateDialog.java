/*
 * Shows a full-screen app-update prompt built from a HomeUpdateEntity and, when the user accepts,
 * downloads the update while showing its progress. onCreate subscribes to download events, then
 * finds and styles the views, then fills them in bindData, which needs the views already found. A
 * forced update shows a single button; otherwise an update button and a later button are shown.
 * Pressing an update button swaps the buttons for the progress layout and queues the download.
 * Matching events move the progress bar, and dismiss unregisters the subscription.
 */
package com.galbelix.store.appstore.ui.home.update;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dalsaria.phrike.aidl.entity.DownloadStatus;
import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASImageView;
import com.galbelix.store.appstore.base.baseview.ASRelativeLayout;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.base.baseview.ASVerticalScrollView;
import com.galbelix.store.appstore.common.BaseDialog;
import com.galbelix.store.appstore.core.rx.SchedulerProvider;
import com.galbelix.store.appstore.util.AnimUtils;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;
import com.galbelix.store.appstore.util.graphics.image.ImageLoader;
import com.galbelix.store.appstore.ui.home.common.view.PureColorRoundRectProgressBar;
import com.galbelix.store.provider.core.app.support.rx.MainThreadScheduler;
import com.galbelix.store.provider.core.interactor.download.DownloadEntityFactory;
import com.galbelix.store.provider.core.interactor.download.DownloadManager;
import com.galbelix.store.provider.common.util.StringUtils;
import com.galbelix.store.provider.bll.application.configuration.phrike.PhrikeAppDownloadEvent;
import com.galbelix.store.provider.bll.inject.phrike.exception.DownloadException;
import com.galbelix.store.provider.event.bus.RxBus;
import com.galbelix.store.provider.event.bus.RxBusSubscription;
import com.galbelix.store.provider.event.bus.RxObserver;
import com.galbelix.store.provider.dal.net.http.entity.home.HomeUpdateEntity;
import com.galbelix.store.provider.dal.phrike.PhrikeAppEntity;

public class UpdateDialog extends BaseDialog implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Set in onCreate and kept so that dismiss can unregister it from RxBus.
     */
    private RxBusSubscription<PhrikeAppDownloadEvent> downloadSubscription;
    private HomeUpdateEntity updateEntity;
    private ASRelativeLayout buttonsLayout;
    private ASImageView iconImage;
    private ASTextView titleText;
    private ASTextView versionText;
    private ASTextView sizeText;
    private ASVerticalScrollView descScroll;
    private ASTextView descText;
    private ASTextView forceButton;
    private ASTextView updateButton;
    private ASTextView laterButton;
    private ASRelativeLayout downloadingLayout;
    private ASImageView downloadingIcon;
    private ASTextView downloadingTitle;
    private PureColorRoundRectProgressBar progressBar;

    private Context context;
    /**
     * 1 means the update is forced; the value is copied from the entity in bindData and later
     * chooses the focus target and what happens when the download completes.
     */
    private int isForce = 0;
    public UpdateDialog(Context context, HomeUpdateEntity updateEntity) {
        super(context, R.style.dialog_fullscreen);
        setOutsideCancelable(true);
        this.context = context;
        this.updateEntity = updateEntity;
    }

    /**
     * The buttons layout and the progress layout are never both visible; these two methods switch
     * between them.
     */
    private void showDownloadingView() {
        buttonsLayout.setVisibility(View.GONE);
        downloadingLayout.setVisibility(View.VISIBLE);
    }

    private void showButtonsView() {
        buttonsLayout.setVisibility(View.VISIBLE);
        downloadingLayout.setVisibility(View.GONE);
    }

    /**
     * Runs after initViews, since every view it fills must already be found.
     */
    private void bindData() {
        downloadingLayout.setVisibility(View.GONE);
        isForce = updateEntity.getIsforce();
        // A forced update offers only forceButton, so the prompt cannot be closed through a later
        // button; the visible button also takes focus.
        if (isForce == 1) {
            forceButton.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.GONE);
            laterButton.setVisibility(View.GONE);
            forceButton.requestFocus();
        } else {
            forceButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.VISIBLE);
            laterButton.setVisibility(View.VISIBLE);
            updateButton.requestFocus();
        }
        // The same icon and title fill both layouts, so switching to the progress view shows the
        // same app.
        ImageLoader.load(updateEntity.getIcon(), iconImage);
        ImageLoader.load(updateEntity.getIcon(), downloadingIcon);
        titleText.setText(updateEntity.getTitle());
        downloadingTitle.setText(updateEntity.getTitle());
        // The label and the value are joined with one space, for example the version_new string
        // followed by " 2.1".
        versionText.setText(String.format("%s %s", ResUtils.getString(R.string.version_new), updateEntity.getVersion()));
        sizeText.setText(String.format("%s %s", ResUtils.getString(R.string.version_size), updateEntity.getSize()));
        String desc = updateEntity.getUpdesc();
        StringBuffer descBuffer = new StringBuffer();
        if (!StringUtils.isEmpty(desc)) {
            // The description uses "|" as a line separator, escaped because split takes a regex;
            // "Fix A|Add B" becomes "Fix A\r\nAdd B\r\n".
            String[] desArray = desc.split("\\|");
            if (desArray != null && desArray.length > 0) {
                for (int i = 0; i < desArray.length; i++) {
                    descBuffer.append(desArray[i] + "\r\n");
                }
            }

        }
        // When StringUtils.isEmpty reports the description empty, the text is set to an empty
        // string.
        descText.setText(descBuffer.toString());
    }

    private void subscribeDownloadEvents() {
        downloadSubscription = RxBus.getInstance().toObservable(PhrikeAppDownloadEvent.class);
        // Events are delivered on the main thread, which is where updateProgress changes the
        // progress bar and the layouts.
        downloadSubscription.observeOn(MainThreadScheduler.get())
                .subscribeOn(SchedulerProvider.io())
                .subscribe(new RxObserver<PhrikeAppDownloadEvent>() {
                    @Override
                    public void onNext(PhrikeAppDownloadEvent event) {
                        PhrikeAppEntity appEntity = event.getAppEntity();
                        // Events without an app entity, or arriving when the dialog has no update
                        // entity, are dropped.
                        if (appEntity == null) {
                            return;
                        }
                        if (updateEntity == null) {
                            return;
                        }
                        // Only this update's download (its id is the download id) moves this
                        // progress bar; other apps' downloads are ignored.
                        if (!String.valueOf(updateEntity.getId()).equals(appEntity.getDownloadId())) {
                            return;
                        }
                        updateProgress(appEntity);
                    }
                });
    }

    private void initViews() {
        buttonsLayout = findViewById(R.id.update_buttons_layout);
        iconImage = findViewById(R.id.update_icon_image);
        titleText = findViewById(R.id.update_title_text);
        versionText = findViewById(R.id.update_version_text);
        sizeText = findViewById(R.id.update_size_text);
        descScroll = findViewById(R.id.update_text_scroll);
        descText = findViewById(R.id.update_description_text);
        forceButton = findViewById(R.id.update_force_button);
        updateButton = findViewById(R.id.update_force_update_button);
        laterButton = findViewById(R.id.update_later_button);

        downloadingLayout = findViewById(R.id.update_downloading_layout);
        downloadingIcon = findViewById(R.id.update_downloading_icon);
        downloadingTitle = findViewById(R.id.update_downloading_title);
        progressBar = findViewById(R.id.update_downloading_prg);
        // The bar is drawn gray behind blue, with corners of radius 8.
        progressBar.setBackColor(ResUtils.getColor(context, R.color.gray_light));
        progressBar.setFrontColor(ResUtils.getColor(context, R.color.blue));
        progressBar.setCornerR(8);

        forceButton.setOnClickListener(this);
        forceButton.setOnFocusChangeListener(this);
        updateButton.setOnClickListener(this);
        updateButton.setOnFocusChangeListener(this);
        laterButton.setOnClickListener(this);
        laterButton.setOnFocusChangeListener(this);

        // Both panels get white backgrounds with 16dp rounded corners; the buttons start gray with
        // 20dp corners, matching their unfocused look in onFocusChange.
        buttonsLayout.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(context, R.color.white), ResUtils.dp( 16)));
        downloadingLayout.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(context, R.color.white), ResUtils.dp( 16)));

        forceButton.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(context, R.color.gray_light), ResUtils.dp( 20)));
        updateButton.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(context, R.color.gray_light), ResUtils.dp( 20)));
        laterButton.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(context, R.color.gray_light), ResUtils.dp( 20)));

        descScroll.setOnScrollChanged((l, t, oldl, oldt) -> {
            // t:现在滑动到的坐标，oldt：之前划过的坐标
            handleScrollFocus(l, t, oldl, oldt);
        });
    }
    /**
     * Once the scroll offset reaches 598 and is still moving down, focus jumps to the active
     * update button. For example, t=600 with oldt=580 moves focus, while t=600 with oldt=620 does
     * not.
     */
    private void handleScrollFocus(int l, int t, int oldl, int oldt) {
        if (t >= 598) {
            if (t - oldt > 0) {
                if (isForce == 1) {
                    forceButton.requestFocus();
                } else {
                    updateButton.requestFocus();
                }
            }
        }
    }

    /**
     * The progress value is read as a fraction of 100.
     */
    private void updateProgress(PhrikeAppEntity appEntity) {
        float progress = appEntity.getDownloadProgress();
        progressBar.setProgress(progress, 100.0F);
        // On completion a non-forced prompt closes itself, while a forced one goes back to its
        // button so the prompt stays on screen.
        if (appEntity.getDownloadStatus() == DownloadStatus.completed) {
            if (isForce == 0) {
                dismiss();
            } else {
                showButtonsView();
            }
        }
    }

    /**
     * Builds a download entity from the update's URLs, checksum, package and display fields, then
     * hands it to DownloadManager.
     */
    public void startDownload(HomeUpdateEntity updateEntity) throws DownloadException {
        PhrikeAppEntity appEntity = DownloadEntityFactory.create(
                updateEntity.getId(),
                updateEntity.getDownurl(),
                updateEntity.getReurl(),
                updateEntity.getReurl2(),
                updateEntity.getContentLength(),
                updateEntity.getMd5v(), updateEntity.getPackname(), updateEntity.getCode(),
                updateEntity.getTitle(), updateEntity.getIconLong(), updateEntity.getVersion());
        // Any earlier task under the same download id is removed first, so pressing the button
        // again starts the download afresh.
        DownloadManager.getInstance().remove(appEntity.getDownloadId());
        // A DownloadException from addTask is printed and the dialog goes back to its buttons, so
        // the user can try again.
        try {
            DownloadManager.getInstance().download(appEntity);
        } catch (DownloadException e) {
            e.printStackTrace();
            showButtonsView();
        }
    }

    /**
     * The null check covers a dismiss that happens before onCreate has subscribed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (downloadSubscription != null) {
            RxBus.getInstance().unregister(PhrikeAppDownloadEvent.class, downloadSubscription);
        }
    }

    /**
     * Both update buttons lead to the same path; only one of them is visible at a time, as chosen
     * in bindData.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_force_button:
            case R.id.update_force_update_button:
                if (updateEntity == null) return;
                // The progress view is shown before the download starts; if startDownload catches
                // a failure, it switches back to the buttons.
                showDownloadingView();
                try {
                    startDownload(updateEntity);
                } catch (DownloadException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.update_later_button:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_update);
        // The dialog's root is tinted with a 40% black overlay behind the panels.
        rootView.setBackgroundResource(R.color.black_alpha40);
        // The subscription is set up before the views are found; events are observed on the main
        // thread, so their handling comes after onCreate returns.
        subscribeDownloadEvents();
        initViews();
        bindData();
    }

    /**
     * A focused button is enlarged, turns blue and gets the focused text color. Losing focus
     * reverses this, back to the gray background set in initViews.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.update_force_button:
            case R.id.update_force_update_button:
            case R.id.update_later_button:
                // The cast holds because this listener is registered only on the three ASTextView
                // buttons.
                ASTextView textView = (ASTextView) v;
                if (hasFocus) {
                    AnimUtils.zoomIn(v);
                    v.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(context, R.color.blue), ResUtils.dp( 20)));
                    textView.setTextColor(ResUtils.getColor(context, R.color.text_focused));
                } else {
                    AnimUtils.zoomOut(v);
                    v.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(context, R.color.gray_light), ResUtils.dp( 20)));
                    textView.setTextColor(ResUtils.getColor(context, R.color.white_negative));
                }
                break;
        }
    }
}
