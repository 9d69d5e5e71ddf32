/*
 * Renders one focusable home-page item tile: an icon, a title, a subtitle, an optional rating and
 * install count, and a status badge, drawn on a rounded background inside a shadow layout. The
 * constructor inflates the layout and registers the view as its own focus listener, so the base
 * class calls onFocusGained, onFocusLost and onAnimationEnd on it. Callers fill the tile with
 * bindItem and loadIcon and free the icon with releaseImage. The focus callbacks and the fade's
 * update listener share the background, the text colors and the animator field, and onFocusLost
 * cancels the animator that onFocusGained stored.
 */
package com.galbelix.store.appstore.ui.home.common.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.galbelix.store.appstore.AppStoreApplication;
import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASImageView;
import com.galbelix.store.appstore.base.baseview.ASLinearLayout;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.base.baseview.ASView;
import com.galbelix.store.appstore.base.baseview.anim.FadeAnimator;
import com.galbelix.store.appstore.base.baseview.ext.shdow.ShadowLayout;
import com.galbelix.store.appstore.ui.base.FocusItemView;
import com.galbelix.store.appstore.ui.detail.view.ASRatingBarView;
import com.galbelix.store.appstore.util.AnimUtils;
import com.galbelix.store.appstore.util.FocusUtils;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;
import com.galbelix.store.appstore.util.graphics.image.ImageLoader;
import com.galbelix.store.appstore.util.graphics.image.ThemeColors;
import com.galbelix.store.provider.dal.net.http.entity.home.common.HomeCommonFourImgTitleItem;

/**
 * @detail 4图标题小说明
 */
public class HomeFourImgItemView extends FocusItemView implements FocusItemView.OnItemFocusListener {

    private ASView backgroundView;

    private ASTextView titleText;

    private ASTextView subtitleText;

    private ASImageView iconImage;

    private ShadowLayout shadowLayout;

    private ASLinearLayout scoreLayout;

    private ASRatingBarView ratingBar;

    private ASTextView scoreText;

    private ASLinearLayout installsLayout;

    private ASTextView installsText;

    private ASTextView statusButton;

    /**
     * Fade started by the latest focus gain outside simple mode, kept so onFocusLost can cancel
     * it; null until the first such gain.
     */
    private FadeAnimator animator;

    public HomeFourImgItemView(Context context) {
        super(context);
        initView();
    }

    /**
     * Size and layout are set before any findViewById, since every lookup needs the inflated
     * content. The background is centered horizontally, given a margin of 1 and painted with the
     * unfocused dialog color, which is the same look onFocusLost restores.
     */
    private void initView() {
        setItemSize(410, 353);
        inflateContent(R.layout.view_home_4_item);
        setOnBaseItemViewListener(this);
        shadowLayout = findViewById(R.id.shadow);
        shadowLayout.setRect(true);
        backgroundView = findViewById(R.id.background);
        RelativeLayout.LayoutParams backgroundLayoutParams = (RelativeLayout.LayoutParams) backgroundView
                .getLayoutParams();
        backgroundLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        backgroundView.setGonMargin(1);
        backgroundView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.background_dialog_color_default), ThemeColors.getCornerRadius()));
        iconImage = findViewById(R.id.item_image);
        titleText = findViewById(R.id.title);
        subtitleText = findViewById(R.id.subtitle);
        ratingBar = findViewById(R.id.rating_bar);
        scoreText = findViewById(R.id.score);
        ratingBar = findViewById(R.id.rating_bar);
        scoreLayout = findViewById(R.id.score_layout);
        installsLayout = findViewById(R.id.ins_layout);
        installsText = findViewById(R.id.installs);
        statusButton = findViewById(R.id.status_button);
        setOnBaseItemViewListener(this);
    }

    /**
     * Per-frame listener for the focus fade. While focused, the animated value, which runs from
     * 0.2 (or 0.4 with the strong effect) up to 1.0, is passed to ResUtils.blendColor with the
     * half-transparent color, and once it passes 0.5 both texts get the focus color. A frame that
     * arrives while the item is not focused restores the unfocused background and text colors
     * instead, so it cannot leave a highlighted tile behind.
     */
    private void updateBackgroundByAnimation(ValueAnimator animation) {
        if (isItemFocused()) {
            float value = (Float) animation.getAnimatedValue();
            if (value > 0.5) {
                titleText.setTextColor(ResUtils.getColor(getContext(), R.color.background_transparent_focus_color_default));

                subtitleText.setTextColor(ResUtils.getColor(getContext(), R.color.background_transparent_focus_color_default));
            }
            backgroundView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.blendColor(value, ResUtils.getColor(getContext(), R.color.background_transparent_half_color_default)), ThemeColors.getCornerRadius()));
        } else {
            backgroundView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.background_dialog_color_default), ThemeColors.getCornerRadius()));
            titleText.setTextColor(ResUtils.getColor(getContext(), R.color.text_primary_color_default));
            subtitleText.setTextColor(ResUtils.getColor(getContext(), R.color.text_semi_tension_color_default));
        }
    }

    /**
     * Clears the icon view through ImageLoader; loadIcon is needed to show an icon again.
     */
    public void releaseImage() {
        ImageLoader.clear(iconImage);
    }

    /**
     * Fills the tile from one item. The show flags only switch visibility, so a hidden title or
     * subtitle keeps the text from an earlier bind, and showScore false hides both the score and
     * the installs rows.
     */
    public void bindItem(HomeCommonFourImgTitleItem item, boolean showTitle, boolean showSubtitle, boolean showScore) {
        // title
        String title = item.getTitle();
        if (showTitle) {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }

        // subtitle
        String subtitle = item.getSubtitle();
        if (showSubtitle) {
            subtitleText.setText(subtitle);
            subtitleText.setVisibility(View.VISIBLE);
        } else {
            subtitleText.setVisibility(View.GONE);
        }

        if (showScore) {
            //score
            String score = item.getScore();
            // The score row needs both a non-empty score string and a non-zero numeric score; an
            // item with score text "0" and getScoreFloat() 0 hides the row. The rating is drawn on
            // five stars.
            if (!TextUtils.isEmpty(score) && item.getScoreFloat() != 0.0f) {
                ratingBar.setStarSum(5);
                ratingBar.setRating(item.getScoreFloat());
                scoreText.setText(score);
                scoreLayout.setVisibility(View.VISIBLE);
            } else {
                scoreLayout.setVisibility(View.GONE);
            }

            //installs
            String installs = item.getInstalls();
            if (TextUtils.isEmpty(installs)) {
                installsLayout.setVisibility(View.GONE);
            } else {
                installsText.setText(installs);
                installsLayout.setVisibility(View.VISIBLE);
            }
        } else {
            scoreLayout.setVisibility(View.GONE);
            installsLayout.setVisibility(View.GONE);
        }

        //status
        switch (item.getAppStatus()) {
            case Update:
                statusButton.setVisibility(View.VISIBLE);
                statusButton.setText(R.string.appstore_update);
                statusButton.setBackground(DrawableUtils.createRoundRect(
                        getResources().getColor(R.color.accent_app_color_default),
                        getResources().getColor(R.color.accent_app_color_default),
                        0, ResUtils.dp(15),
                        0, ResUtils.dp(15)));
                break;
            case Install:
                statusButton.setVisibility(View.VISIBLE);
                statusButton.setText(R.string.appstore_install);
                statusButton.setBackground(DrawableUtils.createRoundRect(
                        getResources().getColor(R.color.accent_app_color_default),
                        getResources().getColor(R.color.accent_app_color_default),
                        0, ResUtils.dp(15),
                        0, ResUtils.dp(15)));
                break;
            case NotInstall:
                if (item.hasTag()) {
                    statusButton.setVisibility(View.VISIBLE);
                    statusButton.setText(item.getExtra().getTag());
                    // The tag color must be a string Color.parseColor accepts, such as "#RRGGBB";
                    // any other string makes parseColor throw IllegalArgumentException and binding
                    // stops here.
                    statusButton.setBackground(DrawableUtils.createRoundRect(
                            Color.parseColor(item.getExtra().getTagColor()),
                            Color.parseColor(item.getExtra().getTagColor()),
                            0, ResUtils.dp(15),
                            0, ResUtils.dp(15)));
                } else {
                    statusButton.setVisibility(View.GONE);
                }

            default:
                break;
        }
    }

    /**
     * Warms the loader with a request sized by ResUtils.dp(410), then loads the same URL into the
     * icon view.
     */
    public void loadIcon(String icon) {
        ImageLoader.preload(icon, ResUtils.dp(410));
        ImageLoader.load(icon, iconImage, -1);
    }


    @Override
    public void onFocusGained() {
        // Simple mode jumps straight to the half-transparent background. Otherwise a fade from
        // 0.2, or 0.4 with the strong effect, to 1.0 drives updateBackgroundByAnimation frame by
        // frame, and it is stored so onFocusLost can cancel it.
        if (AppStoreApplication.getInstance().isSimpleMode()) {
            titleText.setTextColor(ResUtils.getColor(getContext(), R.color.background_transparent_focus_color_default));
            backgroundView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.background_transparent_half_color_default), ThemeColors.getCornerRadius()));

            subtitleText.setTextColor(ResUtils.getColor(getContext(), R.color.background_transparent_focus_color_default));
        } else {
            float alpha = AppStoreApplication.getInstance().isStrongEffect() ? 0.4f : 0.2f;
            FadeAnimator fadeAnimator = FadeAnimator.create(alpha, 1.0f);
            fadeAnimator.setInterpolator(AnimUtils.getDefaultInterpolator());
            fadeAnimator.addUpdateListener(animation -> updateBackgroundByAnimation(animation));
            fadeAnimator.start();
            animator = fadeAnimator;
        }
        iconImage.setActivated(true);

        // Text colors switch to the focus color here in both modes, without waiting for the fade
        // to cross 0.5.
        titleText.setTextColor(ResUtils.getColor(getContext(), R.color.background_transparent_focus_color_default));
        subtitleText.setTextColor(ResUtils.getColor(getContext(), R.color.background_transparent_focus_color_default));

        subtitleText.startMarquee();
    }


    @Override
    public void onFocusLost() {
        // The stored fade is cancelled before the unfocused background, text colors and marquee
        // state are put back. The shadow is hidden directly; onAnimationEnd shows it again only
        // while the item is focused.
        FadeAnimator.cancel(animator);
        backgroundView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.background_dialog_color_default), ThemeColors.getCornerRadius()));

        titleText.setTextColor(ResUtils.getColor(getContext(), R.color.text_primary_color_default));
        subtitleText.setTextColor(ResUtils.getColor(getContext(), R.color.text_semi_tension_color_default));
        subtitleText.stopMarquee();

        shadowLayout.setShadowVisible(false);
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The shadow is shown only if the item is still focused when the base class's animation
        // ends, so a tile that lost focus during the animation stays without a shadow.
        shadowLayout.setShadowVisible(isItemFocused());
    }

    @Override
    public boolean onLeftKey() {
        // Left and right keys go to FocusUtils, and its boolean result is returned unchanged.
        return FocusUtils.handleLeftKey(this);
    }

    @Override
    public boolean onRightKey() {
        return FocusUtils.handleRightKey(this);
    }

}
