/*
 * A focusable list row that shows a language name and a check icon, inflated from at_language_item
 * into itself. Focus changes switch the shadow, scale, text color, background and icon variant.
 * The icon is chosen from the bound item's checked flag. setItemData binds the model and picks the
 * matching icon for the current focus. Clicks are forwarded to the OnItemClickListener, and keys
 * pass through to default handling.
 */
package com.galbelix.store.appstore.ui.language.item;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASConstraintLayout;
import com.galbelix.store.appstore.base.baseview.ASImageView;
import com.galbelix.store.appstore.base.baseview.ASLinearLayout;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.base.baseview.ext.shdow.ShadowLayout;
import com.galbelix.store.appstore.ui.language.LanguageSettingActivity;
import com.galbelix.store.appstore.util.AnimUtils;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;

public class LanguageItemView extends ASLinearLayout implements View.OnFocusChangeListener, View.OnClickListener,
        View.OnKeyListener {

    private ShadowLayout shadowLayout;
    private ASTextView nameView;
    private ASImageView iconView;
    /**
     * Assigned by setItemData. onFocusChange reads it, so the row must be bound before it can gain
     * focus.
     */
    public LanguageSettingActivity.LanguageItem item;
    /**
     * When this is null, clicks are ignored.
     */
    private OnItemClickListener listener;
    private ASConstraintLayout container;

    public LanguageItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.at_language_item, this);
        setFocusable(true);
        setClickable(true);
        // Not clipping lets the shadow and the 1.03 scale-up draw past the row's bounds.
        setClipChildren(false);
        setClipToPadding(false);

        setOnFocusChangeListener(this);
        setOnClickListener(this);
        setOnKeyListener(this);

        nameView = findViewById(R.id.tv_name);
        iconView = findViewById(R.id.iv_icon);
        shadowLayout = findViewById(R.id.shadow);
        container = findViewById(R.id.container);
        shadowLayout.setRect(true);
        // Same color_1A background with a dp(20) radius that the unfocused branch of onFocusChange
        // sets.
        container.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.color_1A), ResUtils.dp(20)));
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onSettingItemClick(item, this);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        shadowLayout.showShadow(hasFocus);
        if (hasFocus) {
            AnimUtils.scaleUp(this, 1.03f);
            nameView.setTextColor(ResUtils.getColor(this.getContext(), R.color.color_black));
            container.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(this.getContext(), R.color.color_fff), ResUtils.dp(20)));
            if (item.isChecked()) {
                iconView.setImageResource(R.drawable.v5_item_mult_sele_nor);
            } else {
                iconView.setImageResource(R.drawable.v5_item_mult_nor);
            }
        } else {
            AnimUtils.scaleDown(this, 1.03f);
            nameView.setTextColor(ResUtils.getColor(this.getContext(), 2131034355));
            container.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(this.getContext(), R.color.color_1A), ResUtils.dp(20)));
            if (item.isChecked()) {
                iconView.setImageResource(R.drawable.v5_item_mult_sele_foc);
            } else {
                iconView.setImageResource(R.drawable.v5_item_mult_foc);
            }
        }
    }

    /**
     * Picks the icon by current focus in the same way onFocusChange does, so a reused row that
     * already has focus gets the focused icon. The text color and background are left as they are.
     */
    public void setItemData(LanguageSettingActivity.LanguageItem itemData) {
        this.item = itemData;
        nameView.setText(itemData.getName());
        if (itemData.isChecked()) {
            if (this.hasFocus()) {
                iconView.setImageResource(R.drawable.v5_item_mult_sele_nor);
            } else {
                iconView.setImageResource(R.drawable.v5_item_mult_sele_foc);
            }
        } else {
            if (hasFocus()) {
                iconView.setImageResource(R.drawable.v5_item_mult_nor);
            } else {
                iconView.setImageResource(R.drawable.v5_item_mult_foc);
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int action = event.getAction();
        int code = event.getKeyCode();
        if (action == KeyEvent.ACTION_DOWN) {
            switch (code) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Replaces any earlier listener; passing null turns click forwarding off.
     */
    public void setOnSettingItemListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by LanguageSettingActivity, which saves the chosen code and restarts the app.
     */
    public interface OnItemClickListener {
        void onSettingItemClick(LanguageSettingActivity.LanguageItem item, LanguageItemView view);
    }

}
