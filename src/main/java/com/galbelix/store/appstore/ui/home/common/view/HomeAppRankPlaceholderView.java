/*
 * Draws a 320 by 150 focusable tile that holds a centered single-line title over a rounded
 * background, with a shadow layer beneath. On focus gain it either sets the focused colors at
 * once, when the app has animation disabled, or starts a fade animator. Each frame of that
 * animator sets the background tint and switches the text color once the value passes one half. On
 * focus loss it cancels the animator, restores the default colors and stops the marquee. The
 * shadow follows the base item's animation end and is visible only if the tile is still focused
 * then.
 */
package com.galbelix.store.appstore.ui.home.common.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galbelix.store.appstore.AppStoreApplication;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.base.baseview.ASView;
import com.galbelix.store.appstore.base.baseview.anim.FadeAnimator;
import com.galbelix.store.appstore.base.baseview.ext.shdow.ShadowLayout;
import com.galbelix.store.appstore.ui.base.FocusItemView;
import com.galbelix.store.appstore.util.AnimUtils;
import com.galbelix.store.appstore.util.FocusUtils;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;
import com.galbelix.store.appstore.util.graphics.image.ThemeColors;

public class HomeAppRankPlaceholderView extends FocusItemView implements FocusItemView.OnItemFocusListener {

    private ASView background;
    private ASTextView text;
    private ShadowLayout shadow;

    /**
     * color animator
     */
    private FadeAnimator colorAnimator;

    public HomeAppRankPlaceholderView(Context context) {
        super(context);
        initView();
    }

    private void initView() {

        // set self size
        setGonSize(320, 150);
        // Registers this view for its own focus callbacks, so onFocusGained and onFocusLost below
        // run when focus changes.
        setOnBaseItemViewListener(this);

        // init shadow layout
        shadow = new ShadowLayout(getContext());
        shadow.setRect(true);
        addView(shadow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The shadow and background are sized to match the tile exactly.
        shadow.setGonSize(320, 150);

        // init background ui
        background = new ASView(getContext());
        addView(background, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        background.setGonSize(320, 150);
        background.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), 2131034185), ThemeColors.getCornerRadius()));

        // init text
        text = new ASTextView(getContext());
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The text is centered in the tile, and setGravity below also centers the glyphs inside
        // its own 240 by 38 box.
        textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(text, textLayoutParams);
        text.setGonTextSize(32);
        text.setEllipsize(TextUtils.TruncateAt.END);
        // A repeat limit of -1 repeats the marquee indefinitely once onFocusGained starts it.
        text.setMarqueeRepeatLimit(-1);
        text.setSingleLine(true);
        text.setGonSize(240, 38);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(ResUtils.getColor(getContext(), 2131034355));

    }

    /**
     * Runs on every frame of the fade animator and reads isItemFocused each time, so a frame
     * arriving after focus is lost resets the defaults instead of tinting.
     */
    private void onColorAnimationUpdate(ValueAnimator animation) {

        if (isItemFocused()) {

            // get animator value
            float animValue = (float) animation.getAnimatedValue();

            // change text color once the transition passes halfway
            if (animValue > 0.5f) {
                text.setTextColor(ResUtils.getColor(getContext(), 2131034225));
            }

            // change background color
            background.setBackground(DrawableUtils.createRoundDrawable(ResUtils.alphaColor(animValue, ResUtils.getColor(getContext(), 2131034184)), ThemeColors.getCornerRadius()));
        } else {
            background.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), 2131034185), ThemeColors.getCornerRadius()));
            text.setTextColor(ResUtils.getColor(getContext(), 2131034355));
        }
    }

    public void setTitle(String title) {
        text.setText(title);
    }

    @Override
    public boolean onLeftKey() {
        // The left, right and up keys go to FocusUtils; the down key is not overridden here.
        return FocusUtils.handleLeftKey(this);
    }

    @Override
    public boolean onRightKey() {
        return FocusUtils.handleRightKey(this);
    }

    @Override
    public boolean onUpKey() {
        return FocusUtils.handleUpKey(this);
    }

    @Override
    public void onFocusGained() {

        // With animation disabled, the tile jumps straight to the focused colors that the animator
        // would otherwise reach.
        if (AppStoreApplication.getInstance().isAnimationDisabled()) {
            text.setTextColor(ResUtils.getColor(getContext(), 2131034225));
            background.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), 2131034184), ThemeColors.getCornerRadius()));
        } else {

            // color animator
            FadeAnimator fadeAnimator;
            if (AppStoreApplication.getInstance().isStrongEffect()) {
                // The strong effect starts from a stronger fill, so the start step is
                // visible.
                fadeAnimator = FadeAnimator.create(0.4f, 1.f);
            } else {
                fadeAnimator = FadeAnimator.create(0.2f, 1.f);
            }
            // Uses the shared duration from AnimUtils, so the fade matches other focus animations
            // that use it.
            fadeAnimator.setDuration(AnimUtils.getDuration());
            fadeAnimator.addUpdateListener(this::onColorAnimationUpdate);
            fadeAnimator.start();
            // Kept so onFocusLost can cancel it; each animated focus gain replaces the previous
            // reference.
            colorAnimator = fadeAnimator;
        }

        // start marquee
        text.startMarquee();

    }

    @Override
    public void onFocusLost() {

        // stop color animation
        FadeAnimator.cancel(colorAnimator);

        // text & background to default
        background.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), 2131034185), ThemeColors.getCornerRadius()));
        // Set again after the cancel, because the last frame may already have applied the focused
        // colors.
        text.setTextColor(ResUtils.getColor(getContext(), 2131034355));
        text.stopMarquee();


    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);

        // shadow
        shadow.setShadowVisible(isItemFocused());
    }
}
