/*
 * Drives the focus look of a video card that has a title, a subtitle, an image roll and a video
 * view. Focus gain shows the shadow at once, activates the video and the images, starts both
 * marquees and widens the subtitle. Meanwhile the background fades toward the half-transparent
 * color, or jumps there in simple mode. Focus loss undoes each step after cancelling the stored
 * fade, getShareView exposes the image roll, and the menu key pauses the video.
 */
package com.galbelix.store.appstore.ui.home.common.view;

import android.animation.ValueAnimator;
import android.view.View;

import com.galbelix.store.appstore.AppStoreApplication;
import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.base.baseview.ASView;
import com.galbelix.store.appstore.base.baseview.anim.FadeAnimator;
import com.galbelix.store.appstore.base.baseview.ext.MultipleRollImageView;
import com.galbelix.store.appstore.base.baseview.ext.shdow.ShadowLayout;
import com.galbelix.store.appstore.base.baseview.ext.video.CommonVideoViewParent;
import com.galbelix.store.appstore.ui.base.FocusItemView;
import com.galbelix.store.appstore.util.AnimUtils;
import com.galbelix.store.appstore.util.FocusUtils;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;
import com.galbelix.store.appstore.util.graphics.image.ThemeColors;

public class HomeVideoCardView extends FocusItemView implements FocusItemView.OnItemFocusListener {

    private ASView backgroundView;

    private ASTextView titleText;

    private ASTextView subtitleText;

    private MultipleRollImageView rollImage;

    private CommonVideoViewParent videoView;

    private ShadowLayout shadowLayout;

    private FadeAnimator animator;

    protected HomeVideoCardView() {
        super(null);
    }

    /**
     * Per-frame listener for the fade from 0.2 or 0.4 to 1.0. While focused it blends the
     * half-transparent background by the animated value and, above 0.5, switches the texts to the
     * focus colors. A frame that arrives without focus restores the unfocused background, title
     * and subtitle colors.
     */
    private void updateBackgroundByAnimation(ValueAnimator animation) {
        if (isItemFocused()) {
            float value = (Float) animation.getAnimatedValue();
            if (value > 0.5) {
                titleText.setTextColor(ResUtils.getColor(getContext(), R.color.text_onFocus_color_default));
                subtitleText.setTextColor(ResUtils.getColor(getContext(), R.color.text_onFocus_color_transparency_default));
            }
            backgroundView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.blendColor(value, ResUtils.getColor(getContext(), R.color.background_transparent_half_color_default)), ThemeColors.getCornerRadius()));
        } else {
            backgroundView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.background_dialog_color_default), ThemeColors.getCornerRadius()));
            titleText.setTextColor(ResUtils.getColor(getContext(), R.color.text_tension_color_default));
            subtitleText.setTextColor(ResUtils.getColor(getContext(), R.color.text_accent_color_default));

        }
    }

    @Override
    public void onFocusGained() {
        // Unlike the other cards, this one shows the shadow immediately instead of waiting for an
        // animation-end callback.
        shadowLayout.setShadowVisible(true);


        videoView.setActivated(true);
        if (AppStoreApplication.getInstance().isSimpleMode()) {
            titleText.setTextColor(ResUtils.getColor(getContext(), R.color.text_onFocus_color_default));
            subtitleText.setTextColor(ResUtils.getColor(getContext(), R.color.text_onFocus_color_transparency_default));
            backgroundView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.background_transparent_half_color_default), ThemeColors.getCornerRadius()));
        } else {
            float alpha = AppStoreApplication.getInstance().isStrongEffect() ? 0.4f : 0.2f;
            FadeAnimator fadeAnimator = FadeAnimator.create(alpha, 1.0f);
            fadeAnimator.setInterpolator(AnimUtils.getDefaultInterpolator());
            fadeAnimator.addUpdateListener(animation -> updateBackgroundByAnimation(animation));
            fadeAnimator.start();
            animator = fadeAnimator;
        }

        rollImage.setActivated(true);
        titleText.startMarquee();
        // The subtitle width grows from 350 to 430 while focused, with 40 as the second argument
        // both times; onFocusLost sets 350 back.
        subtitleText.setTextWidth(430, 40);
        subtitleText.startMarquee();
    }

    public View getShareView() {
        return rollImage;
    }

    @Override
    public void onFocusLost() {
        videoView.setActivated(false);

        // The fade is cancelled before the dialog background is painted, so the unfocused colors
        // are the last ones set.
        FadeAnimator.cancel(animator);
        backgroundView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.background_dialog_color_default), ThemeColors.getCornerRadius()));

        titleText.setTextColor(ResUtils.getColor(getContext(), R.color.text_tension_color_default));
        subtitleText.setTextColor(ResUtils.getColor(getContext(), R.color.text_accent_color_default));

        rollImage.setActivated(false);
        titleText.stopMarquee();
        subtitleText.setTextWidth(350, 40);
        subtitleText.stopMarquee();

        shadowLayout.setShadowVisible(false);
    }


    @Override
    public boolean onLeftKey() {
        return FocusUtils.handleLeftKey(this);
    }

    @Override
    public boolean onRightKey() {
        return FocusUtils.handleRightKey(this);
    }

    @Override
    public boolean onMenuKey() {
        // Pauses the video before the base class handles the menu key, then returns the base
        // result.
        if (videoView != null)
            videoView.pause();
        return super.onMenuKey();
    }

}
