/*
 * Shows a small action panel next to a focused app tile, offering open, update and uninstall for
 * one UpdateEntity. showAt first calls show, which runs onCreate and inflates either the landscape
 * or the default layout. It then puts an enlarged snapshot of the anchor view over that view's
 * screen position, places the panel above it and focuses the open button. Focus changes restyle
 * each button and swap the background art. Any click reports the chosen action to the
 * UpdateActionListener and closes the dialog.
 */
package com.galbelix.store.appstore.ui.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalsaria.gonzalez.ScreenScaler;
import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASImageView;
import com.galbelix.store.appstore.base.baseview.ASRelativeLayout;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.common.BaseDialog;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.ViewSnapshot;
import com.galbelix.store.provider.dal.net.http.entity.update.UpdateEntity;

public class UpdateDialog extends BaseDialog implements View.OnClickListener, View.OnFocusChangeListener {
    private ASRelativeLayout root;
    private ASImageView backgroundImage;
    private ASRelativeLayout updateButton;
    private ASRelativeLayout openButton;
    private ASRelativeLayout uninstallButton;
    private ASRelativeLayout contentLayout;
    private ASTextView updateText;
    private ASTextView uninstallText;
    UpdateDialog.UpdateActionListener listener;
    private ASTextView openText;
    UpdateEntity updateEntity;
    /**
     * Copied from the entity at construction. It decides whether the update button is shown, and
     * also the panel height and background art.
     */
    boolean hasUpdate;
    boolean landscape;
    /**
     * When true, showAt moves the snapshot slightly up and to the left of the anchor instead of
     * matching the anchor's position exactly.
     */
    boolean alignEnd;

    /**
     * updateEntity must be non-null, because isUpdate is read here at once.
     */
    public UpdateDialog(Context context, UpdateDialog.UpdateActionListener listener, UpdateEntity updateEntity, boolean landscape, boolean alignEnd) {
        super(context, R.style.Dialog);
        this.updateEntity = updateEntity;
        this.hasUpdate = updateEntity.isUpdate();
        this.landscape = landscape;
        this.listener = listener;
        this.alignEnd = alignEnd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (landscape) {
            setContentView(R.layout.dialog_update_landscape);
        }
        else {
            setContentView(R.layout.dialog_update);
        }
        // These lookups find views only after setContentView, which is why onCreate must run
        // before showAt touches any view.
        this.root = findViewById(R.id.root_asrrl);
        this.contentLayout = findViewById(2131296604);
        this.backgroundImage = findViewById(R.id.dc_asiv_poster);
        this.openButton = findViewById(R.id.op_asrrl_open);
        this.updateButton = findViewById(R.id.op_asrrl_update);
        this.uninstallButton = findViewById(R.id.op_asrrl_uninstall);
        this.openText = findViewById(R.id.op_astv_open);
        this.updateText = findViewById(R.id.op_astv_update);
        this.uninstallText = findViewById(R.id.op_astv_uninstall);
        openButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        uninstallButton.setOnClickListener(this);

        openButton.setOnFocusChangeListener(this);
        updateButton.setOnFocusChangeListener(this);
        uninstallButton.setOnFocusChangeListener(this);

        // Without an update the update button is GONE, so it takes no space and cannot get focus.
        updateButton.setVisibility(hasUpdate ? View.VISIBLE : View.GONE);
        this.contentLayout.initBackground();
    }

    @Override
    public void onClick(View v) {
        if (v == openButton) {
            listener.onOpen(updateEntity);
        }
        else if (v == updateButton) {
            listener.onUpdate(updateEntity);
        }
        else if (v == uninstallButton) {
            listener.onUninstall(updateEntity);
        }
        // Dismissal happens after the listener call, and also for a click from any other view
        // routed here.
        dismiss();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focused buttons get opaque white. Unfocused ones get 0xffffff, whose alpha byte is zero,
        // so the background is fully transparent.
        v.setBackgroundColor(hasFocus ? 0xffffffff : 0xffffff);
        if (v == this.openButton) {
            // Focusing open with an update available shows the purple art. Without one it shows
            // the plain art, the reverse of what the other two buttons set.
            if (hasUpdate) {
                backgroundImage.setBackgroundResource(R.mipmap.bg_update_purple);
            }
            else {
                backgroundImage.setBackgroundResource(R.mipmap.bg_update);
            }

            // The button's first child is assumed to be its icon, and the cast fails if the layout
            // changes that order.
            ASImageView icon = (ASImageView) openButton.getChildAt(0);
            icon.setImageResource(hasFocus ? R.mipmap.ic_open_purple : R.mipmap.ic_open_purple_unfocused);
            // Focused text is opaque black. Unfocused text is white with 0x98 alpha, a bit over
            // half opaque.
            openText.setTextColor(hasFocus ? 0xff000000 : 0x98ffffff);
        }
        else if (v == this.updateButton) {
            backgroundImage.setBackgroundResource(R.mipmap.bg_update);
            ASImageView icon = (ASImageView) updateButton.getChildAt(0);
            icon.setImageResource(hasFocus ? R.mipmap.ic_update_purple : R.mipmap.ic_update_purple_unfocused);
            updateText.setTextColor(hasFocus ? 0xff000000 : 0x98ffffff);
        }
        else if (v == this.uninstallButton) {
            backgroundImage.setBackgroundResource(R.mipmap.bg_update_purple);
            ASImageView icon = (ASImageView) uninstallButton.getChildAt(0);
            icon.setImageResource(hasFocus ? R.mipmap.ic_uninstall_update : R.mipmap.ic_uninstall_update_unfocused);
            uninstallText.setTextColor(hasFocus ? 0xff000000 : 0x98ffffff);
        }
    }

    public void showAt(View location) {
        // show runs before anything else, because on first display Dialog.show triggers onCreate,
        // which fills every view field used below. A null anchor therefore still gets a plain
        // dialog.
        super.show();
        if (location == null) {
            return;
        }
        rootView.setBackgroundColor(ResUtils.getColor(getContext(), R.color._50000000));

        int[] pos = new int[2];
        location.getLocationOnScreen(pos);
        // snapshot of the anchor view, drawn slightly enlarged over its screen position
        ASImageView focusImage = findViewById(R.id.app_update_asiv_image);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) focusImage.getLayoutParams();
        // The snapshot is drawn 12% larger than the anchor. For a 200x100 anchor it is 224x112.
        params.width = (int) (location.getWidth() * 1.12f);
        params.height = (int) (location.getHeight() * 1.12f);

        if (alignEnd) {
            // For the same 200x100 anchor at screen position (500, 300), the top-left margin
            // becomes (495, 295): 2.5% of the width to the left and 5% of the height up.
            params.setMargins(pos[0] - (int) (location.getWidth() * 0.025f), pos[1] - (int) (location.getHeight() * 0.05f), 0, 0);
        }
        else {
            params.setMargins(pos[0], pos[1], 0, 0);
        }

        // The anchor's current pixels are captured as a drawable, and FIT_XY stretches them to the
        // enlarged size.
        Drawable snapshot = ViewSnapshot.capture(location);
        focusImage.setImageDrawable(snapshot);
        focusImage.setScaleType(ImageView.ScaleType.FIT_XY);
        focusImage.setBackgroundColor(ResUtils.getColor(getContext(), 2131034188));
        focusImage.refresh();
        // The new size and margins only take effect after setLayoutParams and a layout pass, so
        // the parameters are written back here.
        focusImage.setLayoutParams(params);
        focusImage.requestLayout();

        // the action panel sits above the anchor view
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)root.getLayoutParams();
        lp.leftMargin = pos[0];
        // The panel's top edge is the anchor's top minus a scaled panel height (240 with an update
        // button, 160 without) minus a scaled gap of 30.
        lp.topMargin = pos[1] - ScreenScaler.getInstance().scaleY(hasUpdate ? 240 : 160) - ScreenScaler.getInstance().scaleY(30);
        root.setLayoutParams(lp);
        root.requestLayout();

        // Initial focus on open fires onFocusChange, which sets the background art and the open
        // button's focused look.
        openButton.requestFocus();
    }

    /**
     * Callbacks for the three dialog buttons, each receiving the entity the dialog was built with.
     */
    public interface UpdateActionListener {
        void onOpen(UpdateEntity updateEntity);
        void onUpdate(UpdateEntity updateEntity);
        void onUninstall(UpdateEntity updateEntity);
    }
}
