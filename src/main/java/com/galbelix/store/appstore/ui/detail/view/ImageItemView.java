/*
 * Shows one screenshot-style image as a fixed 410 by 230 focusable card with a rounded background.
 * The card listens to its own focus. Gaining focus shows the shadow and switches the background
 * colour, and losing focus restores the colour. Every animation end resets the shadow to the
 * current focus state, and left and right keys go to FocusUtils.
 */
package com.galbelix.store.appstore.ui.detail.view;

import android.animation.Animator;
import android.content.Context;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASImageView;
import com.galbelix.store.appstore.base.baseview.ASView;
import com.galbelix.store.appstore.base.baseview.ext.shdow.ShadowLayout;
import com.galbelix.store.appstore.ui.base.FocusItemView;
import com.galbelix.store.appstore.util.FocusUtils;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;
import com.galbelix.store.appstore.util.graphics.image.ImageLoader;
import com.galbelix.store.appstore.util.graphics.image.ThemeColors;

public class ImageItemView extends FocusItemView implements FocusItemView.OnItemFocusListener {

    private ShadowLayout shadowLayout;
    private ASImageView imageView;
    private ASView background;

    public ImageItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setItemSize(410,230);
        inflateContent(2131493048);
        setOnBaseItemViewListener(this);
        shadowLayout = findViewById(R.id.item_gragh_shadow);
        shadowLayout.setRect(true);
        imageView = findViewById(R.id.item_app_gragh_iv);
        background = findViewById(R.id.item_zero_bg);
        background.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), 2131034185),ThemeColors.getCornerRadius()));
    }


    /**
     * The shadow is shown at once on focus gain. onFocusLost does not clear it; only
     * onAnimationEnd resets it from isItemFocused.
     */
    @Override
    public void onFocusGained() {
        shadowLayout.showShadow(true);
        background.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), 2131034184),ThemeColors.getCornerRadius()));
    }

    @Override
    public void onFocusLost() {
        background.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), 2131034185),ThemeColors.getCornerRadius()));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        shadowLayout.showShadow(isItemFocused());
    }


    /**
     * The image is preloaded at dp(410), matching the card width, before it is loaded into the
     * view.
     */
    public void setData(String src){
        ImageLoader.preload(src, ResUtils.dp(410));
        ImageLoader.load(src,imageView,-1);
    }


    @Override
    public boolean onLeftKey() {
        return FocusUtils.handleLeftKey(this);
    }

    @Override
    public boolean onRightKey() {
        return FocusUtils.handleRightKey(this);
    }
}
