/*
 * Shows a popup of actions for one APK entry. The popup is anchored on the entry's screen position
 * and draws an enlarged snapshot of the entry there. The constructor records the entry, whether it
 * is installed, the listener and the alignment. onCreate picks the layout from the installed flag
 * and wires the buttons. showAt shows the dialog, places the snapshot and the buttons, and focuses
 * the open button. Clicking any button forwards to ApkActionListener where applicable and then
 * dismisses the popup.
 */
package com.galbelix.store.appstore.ui.apk;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASImageView;
import com.galbelix.store.appstore.base.baseview.ASRelativeLayout;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.common.BaseDialog;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.SnapshotUtils;

public class ApkActionDialog extends BaseDialog implements View.OnClickListener,
        View.OnFocusChangeListener {

    private ASRelativeLayout root;

    private ASRelativeLayout contentLayout;

    private ASImageView iconView;

    private ASRelativeLayout openButton;

    private ASRelativeLayout hiddenButton;

    private ASRelativeLayout clearButton;

    private ASTextView openText;

    private ASTextView hiddenText;

    private ASTextView clearText;

    ApkActionListener listener;

    ApkBean apkBean;

    /**
     * Chooses between the dialog_apk_action_3 and dialog_apk_action_2 layouts in onCreate.
     */
    boolean installed;

    /**
     * When true, showAt shifts the snapshot up and to the left of the anchor instead of placing it
     * at the anchor's corner.
     */
    boolean alignRight;

    public interface ApkActionListener {
        void onOpenApk(ApkBean bean);

        void onClearApk(ApkBean bean);
    }

    public ApkActionDialog(Context context, ApkActionListener actionListener,
                           ApkBean bean, boolean appInstalled, boolean alignOnRight) {
        super(context, R.style.dialog);
        apkBean = bean;
        installed = appInstalled;
        listener = actionListener;
        alignRight = alignOnRight;
    }

    @Override
    public void onClick(View v) {
        if (v == openButton) {
            listener.onOpenApk(apkBean);
        } else if (v == hiddenButton) {

        } else if (v == clearButton) {
            listener.onClearApk(apkBean);
        }
        // Runs for every button, including the hidden one, so any click closes the dialog.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (installed) {
            setContentView(R.layout.dialog_apk_action_3);
        } else {
            setContentView(R.layout.dialog_apk_action_2);
        }

        root = findViewById(R.id.root);
        contentLayout = findViewById(R.id.dialog_content);

        iconView = findViewById(R.id.icon);
        openButton = findViewById(R.id.button_open);
        hiddenButton = findViewById(R.id.button_hidden);
        clearButton = findViewById(R.id.button_clear);

        openText = findViewById(R.id.text_open);
        hiddenText = findViewById(R.id.text_hidden);
        clearText = findViewById(R.id.text_clear);

        openButton.setOnClickListener(this);
        hiddenButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        openButton.setOnFocusChangeListener(this);
        hiddenButton.setOnFocusChangeListener(this);
        clearButton.setOnFocusChangeListener(this);

        // The hidden-action button is removed from layout before the content is refreshed, so only
        // the open and clear buttons are laid out.
        hiddenButton.setVisibility(View.GONE);
        contentLayout.refreshLayout();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Opaque white behind the focused button and fully transparent white otherwise.
        v.setBackgroundColor(hasFocus ? 0xFFFFFFFF : 0x00FFFFFF);
        if (v == openButton) {
            // The icon background is set on both gain and loss, so it shows the resource of
            // whichever button changed focus last.
            iconView.setBackgroundResource(R.drawable.file_icon_shinkorn);
            ((ASImageView) openButton.getChildAt(0))
                    .setImageResource(hasFocus ? R.drawable.shinkorn_btn_select
                            : R.drawable.shinkorn_btn_unselect);
            openText.setTextColor(hasFocus ? 0xFF000000 : 0x99FFFFFF);
        } else if (v == hiddenButton) {
            iconView.setBackgroundResource(R.drawable.file_icon_mouse);
            ((ASImageView) hiddenButton.getChildAt(0))
                    .setImageResource(hasFocus ? R.drawable.manx_cat_btn_select
                            : R.drawable.manx_cat_btn_unselect);
            hiddenText.setTextColor(hasFocus ? 0xFF000000 : 0x99FFFFFF);
        } else if (v == clearButton) {
            iconView.setBackgroundResource(R.drawable.file_icon_mouse);
            ((ASImageView) clearButton.getChildAt(0))
                    .setImageResource(hasFocus ? R.drawable.clear_btn_select
                            : R.drawable.clear_btn_unselect);
            clearText.setTextColor(hasFocus ? 0xFF000000 : 0x99FFFFFF);
        }
    }

    public void showAt(View view) {
        // show() runs first because Dialog.show() calls onCreate on the first show, and the
        // findViewById calls below need the inflated views. A null anchor leaves the dialog shown
        // without a snapshot and without repositioning.
        super.show();
        if (view == null) {
            return;
        }
        backgroundView.setBackgroundColor(ResUtils.getColor(getContext(), R.color.color_000000));
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // 在原位置显示被选中条目的放大截图
        ASImageView iconView = findViewById(R.id.app_icon);
        RelativeLayout.LayoutParams iconViewParams =
                (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        // For example, a 200×100 anchor at (300, 400) gives a 224×112 snapshot.
        iconViewParams.width = (int) (view.getWidth() * 1.12f);
        iconViewParams.height = (int) (view.getHeight() * 1.12f);
        if (alignRight) {
            // With the same anchor the margins become 300 − 5 = 295 on the left and 400 − 5 = 395
            // on top.
            iconViewParams.setMargins(location[0] - (int) (view.getWidth() * 0.025f),
                    location[1] - (int) (view.getHeight() * 0.05f), 0, 0);
        } else {
            iconViewParams.setMargins(location[0], location[1], 0, 0);
        }
        iconView.setImageDrawable(SnapshotUtils.toDrawable(view));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        iconView.setBackgroundColor(ResUtils.getColor(getContext(), R.color.color_snapshot_bg));
        iconView.refreshDisplay();

        iconView.setLayoutParams(iconViewParams);
        iconView.requestLayout();


        RelativeLayout.LayoutParams rootParams =
                (RelativeLayout.LayoutParams) root.getLayoutParams();
        rootParams.leftMargin = location[0];
        // The content block is placed above the item by scaleY(160) + scaleY(30).
        rootParams.topMargin = location[1] -
                com.dalsaria.gonzalez.ScreenScaler.getInstance().scaleY(160)
                - com.dalsaria.gonzalez.ScreenScaler.getInstance().scaleY(30);
        root.setLayoutParams(rootParams);
        root.requestLayout();
        // Focus starts on the open button each time the dialog is shown at an anchor.
        openButton.requestFocus();
    }

}
