/*
 * Shows one home-screen app tile with a cover image, title, subtitle, optional tag, star score and
 * install count, and restyles it when focus changes. bindItem fills in the text parts and shows or
 * hides them, while loadCover and clearCover handle the cover separately. On focus gain, simple
 * mode sets the focused style at once; otherwise a FadeAnimator drives onAnimationFrame. On focus
 * loss the animator is cancelled and the unfocused style comes back. The shadow turns on only in
 * onAnimationEnd, and only if the item is still focused at that point.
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
import com.galbelix.store.provider.dal.net.http.entity.home.common.HomeCommonThreeImgItem;

/**
 * Acts as its own item focus listener, since initView passes this to setOnBaseItemViewListener, so
 * the base view's focus callbacks reach the overrides below.
 */
public class HomeThreeImgItemView extends FocusItemView
        implements FocusItemView.OnItemFocusListener {

    private ASImageView coverImage;
    private ASTextView titleText;
    private ASTextView subtitleText;
    private ASTextView tagText;
    private ASRatingBarView ratingBar;
    private ASTextView scoreText;

    private ASView frameView;

    private ASLinearLayout scoreLayout, installsLayout;
    private ASTextView installsText;

    /**
     * Each animated focus gain replaces this with a fresh animator, and onFocusLost cancels the
     * current one.
     */
    private FadeAnimator transitionAnimator;
    private ShadowLayout shadowLayout;

    public void setOnHomeThreeImgItemViewListener(HomeThreeImgItemViewListener listener) {
    }

    public interface HomeThreeImgItemViewListener {

    }

    public HomeThreeImgItemView(Context context) {
        super(context);
        initView();
    }

    /**
     * Every view field is looked up here from the inflated layout, so this must finish before
     * bindItem or any focus callback runs.
     */
    private void initView() {
        setItemSize(560, 438);
        inflateContent(R.layout.three_img_item_view);
        setOnBaseItemViewListener(this);
        shadowLayout = findViewById(R.id.three_img_item_shadow);
        shadowLayout.setRect(true);
        tagText = findViewById(R.id.app_tag_text);
        frameView = findViewById(R.id.focused_frame);
        // The cast assumes the frame's parent is a RelativeLayout. The frame starts with the same
        // unfocused background and theme corner radius that onFocusLost restores.
        RelativeLayout.LayoutParams frameLayoutParams = (RelativeLayout.LayoutParams) frameView.getLayoutParams();
        frameLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        frameView.setGonMargin(1);
        frameView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.base_element_bg), ThemeColors.getCornerRadius()));
        coverImage = findViewById(R.id.cover_image);
        titleText = findViewById(R.id.title_text);
        subtitleText = findViewById(R.id.subtitle);

        ratingBar = findViewById(R.id.app_rating);
        scoreText = findViewById(R.id.app_score);

        ratingBar = findViewById(R.id.app_rating);
        scoreLayout = findViewById(R.id.app_scoreLayout);

        installsLayout = findViewById(R.id.app_installs_layout);
        installsText = findViewById(R.id.app_installs);
    }

    // Blends the frame background and text colours while the focus animation runs.
    private void onAnimationFrame(ValueAnimator anim) {
        // Frames can still arrive after focus has moved away. This check then paints the unfocused
        // style instead of the blend, so a late frame cannot leave the tile looking focused.
        if (isItemFocused()) {
            // Runs from the animator's start value (0.2, or 0.4 with the strong effect) up to 1.
            float fraction = (float) anim.getAnimatedValue();
            // onFocusGained already sets these focused text colours right after starting the
            // animator, so this branch only re-applies them once the value passes 0.5.
            if (fraction > 0.5f) {
                titleText.setTextColor(ResUtils.getColor(getContext(), R.color.base_txt_color_100));
                subtitleText.setTextColor(ResUtils.getColor(getContext(), R.color.base_txt_color_100));
            }
            frameView.setBackground(DrawableUtils.createRoundDrawable(
                    ResUtils.blendColor(fraction, ResUtils.getColor(getContext(), R.color.base_element_focus)),
                    ThemeColors.getCornerRadius()));
        } else {
            frameView.setBackground(
                    DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.base_element_bg),
                            ThemeColors.getCornerRadius()));
            titleText.setTextColor(ResUtils.getColor(getContext(), R.color.base_txt_color_0));
            subtitleText.setTextColor(ResUtils.getColor(getContext(), R.color.base_txt_color_80));
        }
    }

    /**
     * Clears whatever ImageLoader put in the cover view, for example before the tile shows another
     * item.
     */
    public void clearCover(){
        ImageLoader.clear(coverImage);
    }

    /**
     * Each flag sets visibility in both of its branches, so a tile bound again does not keep parts
     * shown by the previous item. With showScore false, the score and installs rows stay hidden
     * whatever the item holds.
     */
    public void bindItem(HomeCommonThreeImgItem appItem, boolean showTitle, boolean showSub, boolean showScore) {
        String title = appItem.getTitle();

        if (showTitle) {
            titleText.setText(title);
            titleText.setVisibility(VISIBLE);
        } else {
            titleText.setVisibility(GONE);
        }

        String subTitle = appItem.getSubtitle();
        if (showSub) {
            subtitleText.setText(subTitle);
            subtitleText.setVisibility(VISIBLE);
        } else {
            subtitleText.setVisibility(GONE);
        }
        if (showScore) {
            String score = appItem.getScore();
            // The score row needs both a non-empty score string and a non-zero float. For example,
            // "4.5" with 4.5f shows 4.5 of 5 stars next to the text "4.5", while an empty string
            // or 0f hides the whole row.
            if (TextUtils.isEmpty(score) || appItem.getScoreFloat() == 0) {
                scoreLayout.setVisibility(View.GONE);
            } else {
                ratingBar.setStarSum(5);
                ratingBar.setRating(appItem.getScoreFloat());
                scoreText.setText(score);
                scoreLayout.setVisibility(View.VISIBLE);
            }

            String installs = appItem.getInstalls();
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

        // Color.parseColor throws IllegalArgumentException when the tag colour is not a valid
        // colour string, so such a value stops the bind at this point.
        if (appItem.hasTag()){
            tagText.setVisibility(VISIBLE);
            tagText.setText(appItem.getExtra().getTag());

            tagText.setBackground(DrawableUtils.createRoundRect(Color.parseColor(appItem.getExtra().getTagColor()),
                    Color.parseColor(appItem.getExtra().getTagColor()), 0f, ResUtils.dp(15), 0f,
                    ResUtils.dp(15)));
        }else{

            tagText.setVisibility(GONE);
        }
    }

    /**
     * The cover loads apart from bindItem, so a tile needs both calls to be complete.
     */
    public void loadCover(String pic) {
        ImageLoader.load(pic, coverImage, -1);
    }

    @Override
    public void onFocusGained() {
        // Simple mode jumps straight to the focused style. Otherwise a new animator blends the frame
        // from 0.2 (0.4 with the strong effect) to 1 on every focus gain.
        if(AppStoreApplication.getInstance().isSimpleMode()){
            frameView.setBackground(
                    DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.base_element_focus),
                            ThemeColors.getCornerRadius()));
            titleText.setTextColor(ResUtils.getColor(getContext(), R.color.base_txt_color_100));
            subtitleText.setTextColor(ResUtils.getColor(getContext(), R.color.base_txt_color_100));
        }else{
            transitionAnimator = FadeAnimator.create(
                    AppStoreApplication.getInstance().isStrongEffect() ? 0.4f : 0.2f,
                    1f);
            transitionAnimator.setInterpolator(AnimUtils.getInterpolator());
            transitionAnimator.addUpdateListener(
                    anim -> onAnimationFrame(anim));
            transitionAnimator.start();
        }

        // After either branch the text is already in the focused colour, so during the animation
        // only the frame background is still blending.
        coverImage.setActivated(true);
        titleText.setTextColor(ResUtils.getColor(getContext(), R.color.base_txt_color_100));
        subtitleText.setTextColor(ResUtils.getColor(getContext(), R.color.base_txt_color_100));
        subtitleText.startMarquee();
    }

    @Override
    public void onFocusLost() {
        // Cancelling stops further blend frames, and the unfocused colours are then set directly
        // rather than through onAnimationFrame.
        FadeAnimator.cancel(transitionAnimator);
        frameView.setBackground(
                DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.base_element_bg),
                        ThemeColors.getCornerRadius()));
        titleText.setTextColor(ResUtils.getColor(getContext(), R.color.base_txt_color_0));
        subtitleText.setTextColor(ResUtils.getColor(getContext(), R.color.base_txt_color_80));
        subtitleText.stopMarquee();
        // The shadow turns off at once on focus loss, but it only turns back on when an animation
        // ends.
        shadowLayout.setFocused(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The shadow follows the focus state at the moment the animation ends, so a tile that lost
        // focus part way through stays without it.
        shadowLayout.setFocused(isItemFocused());
    }

    @Override
    public boolean onLeftKey() {
        // Left and right presses go to FocusUtils with this tile, and its result is passed back
        // unchanged.
        return FocusUtils.handleLeftKey(this);
    }

    @Override
    public boolean onRightKey() {
        return FocusUtils.handleRightKey(this);
    }

}
