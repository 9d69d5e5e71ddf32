/*
 * Paints a focusable share card's rounded background according to focus: simple mode switches it
 * to the half-transparent color at once, otherwise a fade animator drives it toward that color,
 * and focus loss cancels the fade and restores the dialog color. When the base class's animation
 * ends, the icon's activated state and the shadow follow the current focus. getShareView exposes
 * the icon image view.
 */
package com.galbelix.store.appstore.ui.home.common.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import com.galbelix.store.appstore.AppStoreApplication;
import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASImageView;
import com.galbelix.store.appstore.base.baseview.ASView;
import com.galbelix.store.appstore.base.baseview.anim.FadeAnimator;
import com.galbelix.store.appstore.base.baseview.ext.shdow.ShadowLayout;
import com.galbelix.store.appstore.ui.base.FocusItemView;
import com.galbelix.store.appstore.util.AnimUtils;
import com.galbelix.store.appstore.util.FocusUtils;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;
import com.galbelix.store.appstore.util.graphics.image.ThemeColors;

public class HomeShareCardView extends FocusItemView implements FocusItemView.OnItemFocusListener {

    private ASView backgroundView;

    private ASImageView iconImage;

    private ShadowLayout shadowLayout;

    /**
     * The last fade started in onFocusGained, cancelled in onFocusLost; null before the first
     * focus gain outside simple mode.
     */
    FadeAnimator animator;

    protected HomeShareCardView() {
        super(null);
    }

    /**
     * Per-frame listener: while focused, the animated value, from 0.2 or 0.4 up to 1.0, blends the
     * half-transparent color; frames that arrive without focus reset the dialog color.
     */
    private void updateBackgroundByAnimation(ValueAnimator animation) {
        if (isItemFocused()) {
            float value = (Float) animation.getAnimatedValue();
            backgroundView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.blendColor(value, ResUtils.getColor(getContext(), R.color.background_transparent_half_color_default)), ThemeColors.getCornerRadius()));
        } else {
            backgroundView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.background_dialog_color_default), ThemeColors.getCornerRadius()));
        }
    }

    @Override
    public void onFocusGained() {
        AppStoreApplication.getInstance().isSimpleMode();
        if (AppStoreApplication.getInstance().isSimpleMode()) {
            backgroundView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.background_transparent_half_color_default), ThemeColors.getCornerRadius()));
        } else {
            // With the strong effect the fade starts at 0.4 instead of 0.2, so the first frame is
            // already closer to the full focus color.
            float alpha = AppStoreApplication.getInstance().isStrongEffect() ? 0.4f : 0.2f;
            FadeAnimator fadeAnimator = FadeAnimator.create(alpha, 1.0f);
            fadeAnimator.setInterpolator(AnimUtils.getDefaultInterpolator());
            fadeAnimator.addUpdateListener(animation -> updateBackgroundByAnimation(animation));
            fadeAnimator.start();
            animator = fadeAnimator;
        }
    }

    public View getShareView() {
        return iconImage;
    }


    @Override
    public void onFocusLost() {
        FadeAnimator.cancel(animator);
        backgroundView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.background_dialog_color_default), ThemeColors.getCornerRadius()));
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Icon activation and the shadow are set here rather than in onFocusGained, so they appear
        // only when the base class's animation finishes and match the focus state at that moment.
        iconImage.setActivated(isItemFocused());
        shadowLayout.setShadowVisible(isItemFocused());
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
