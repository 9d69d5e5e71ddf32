/*
 * Shows a home-screen tile built around a video container with a title and subtitle, and restyles
 * it on focus changes. On focus gain, simple mode sets the focused colours at once; otherwise a
 * FadeAnimator feeds onAnimationFrame, which blends the frame background. Both texts scroll only
 * while focused. When an animation ends, the shadow and the video container's activated state are
 * set to the current focus state. The menu key releases the video before the base class handles
 * the key.
 */
package com.galbelix.store.appstore.ui.home.common.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import com.galbelix.store.appstore.AppStoreApplication;
import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.base.baseview.ASView;
import com.galbelix.store.appstore.base.baseview.anim.FadeAnimator;
import com.galbelix.store.appstore.base.baseview.ext.shdow.ShadowLayout;
import com.galbelix.store.appstore.base.baseview.ext.video.CommonVideoViewParent;
import com.galbelix.store.appstore.ui.base.FocusItemView;
import com.galbelix.store.appstore.util.AnimUtils;
import com.galbelix.store.appstore.util.FocusUtils;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;
import com.galbelix.store.appstore.util.graphics.image.ThemeColors;

public class HomeVideoItemView extends FocusItemView
        implements FocusItemView.OnItemFocusListener {

    private ASTextView titleText;
    private ASTextView subtitleText;
    private CommonVideoViewParent videoView;
    private ASView frameView;

    /**
     * A new animator is made on each animated focus gain, and onItemFocusLost cancels the current
     * one.
     */
    private FadeAnimator transitionAnimator;
    private ShadowLayout shadowLayout;

    // Blends the frame background and text colours while the focus animation runs.
    private void onAnimationFrame(ValueAnimator anim) {
        // Late frames after focus is gone repaint the unfocused style, so the blend cannot outlast
        // focus.
        if (isItemFocused()) {
            float fraction = (float) anim.getAnimatedValue();
            // This tile uses lighter text shades than the app tiles: 90 and 70 when focused, 10
            // and 60 when not.
            if (fraction > 0.5f) {
                titleText.setTextColor(ResUtils.getColor(getContext(), R.color.base_txt_color_90));
                subtitleText.setTextColor(ResUtils.getColor(getContext(), R.color.base_txt_color_70));
            }
            frameView.setBackground(DrawableUtils.createRoundDrawable(
                    ResUtils.blendColor(fraction, ResUtils.getColor(getContext(), R.color.base_element_focus)),
                    ThemeColors.getCornerRadius()));
        } else {
            frameView.setBackground(
                    DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.base_element_bg),
                            ThemeColors.getCornerRadius()));
            titleText.setTextColor(ResUtils.getColor(getContext(), R.color.base_txt_color_10));
            subtitleText.setTextColor(ResUtils.getColor(getContext(), R.color.base_txt_color_60));
        }
    }

    @Override
    public void onItemFocusGained() {
        // Simple mode applies the focused style at once. Otherwise the animator blends from 0.2
        // (0.4 with the strong effect) up to 1.
        if(AppStoreApplication.getInstance().isSimpleMode()){
            titleText.setTextColor(ResUtils.getColor(getContext(), R.color.base_txt_color_90));
            subtitleText.setTextColor(ResUtils.getColor(getContext(), R.color.base_txt_color_70));
            frameView.setBackground(
                    DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.base_element_focus),
                            ThemeColors.getCornerRadius()));
        }else{
            transitionAnimator = FadeAnimator.create(
                    AppStoreApplication.getInstance().isStrongEffect() ? 0.4f : 0.2f,
                    1f);
            transitionAnimator.setInterpolator(AnimUtils.getInterpolator());
            transitionAnimator.addUpdateListener(
                    anim -> onAnimationFrame(anim));
            transitionAnimator.start();
        }

        // Both title and subtitle scroll while focused, and onItemFocusLost stops both.
        titleText.startMarquee();
        subtitleText.startMarquee();

    }

    /**
     * Returns the video container field, which is null until it has been set.
     */
    public View getShareView() {
        return videoView;
    }

    @Override
    public void onItemFocusLost() {
        // Cancelling stops further blend frames before the unfocused colours are set directly.
        FadeAnimator.cancel(transitionAnimator);
        frameView.setBackground(
                DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.base_element_bg),
                    ThemeColors.getCornerRadius()));

        titleText.setTextColor(ResUtils.getColor(getContext(), R.color.base_txt_color_10));
        subtitleText.setTextColor(ResUtils.getColor(getContext(), R.color.base_txt_color_60));

        titleText.stopMarquee();
        subtitleText.stopMarquee();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The shadow and the video container's activated state both follow focus at the moment the
        // animation ends.
        shadowLayout.setFocused(isItemFocused());
        videoView.setActivated(isItemFocused());
    }

    @Override
    public boolean onLeftKey() {
        return FocusUtils.handleLeftKey(this);
    }

    @Override
    public boolean onMenuKey() {
        // The null check keeps the menu key working when no video container is set. The video is
        // released before the base class handles the key.
        if (videoView != null) {
            videoView.release();
        }
        return super.onMenuKey();
    }

    @Override
    public boolean onRightKey() {
        return FocusUtils.handleRightKey(this);
    }

    protected HomeVideoItemView() {
        super(null);
    }

}
