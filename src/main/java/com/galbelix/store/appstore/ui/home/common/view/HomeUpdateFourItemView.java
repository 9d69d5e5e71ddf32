/*
 * Shows one home-screen app tile with cover, title, subtitle, score, install count and a status
 * tag, and restyles it on focus changes. bindItem fills the text parts and picks the tag from the
 * app's status, while loadCover and clearCover handle the image separately. On focus gain, simple
 * mode applies the focused style directly; otherwise a FadeAnimator drives onAnimationFrame, which
 * blends the frame colour. onFocusLost cancels that animator and restores the unfocused colours.
 * The shadow changes only in onAnimationEnd, where it follows whether the item is focused at that
 * time.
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
import com.galbelix.store.provider.dal.net.http.entity.home.common.HomeCommonUpdateFourItem;

/**
 * Registers itself through setOnBaseItemViewListener in initView, so the base view's focus and
 * animation callbacks reach the overrides here.
 */
public class HomeUpdateFourItemView extends FocusItemView
        implements FocusItemView.OnItemFocusListener {

    private ASTextView tagText;
    private ASImageView coverImage;
    private ASTextView titleText;
    private ASTextView subtitleText;
    private ASRatingBarView ratingBar;
    private ASTextView scoreText;

    private ASView frameView;

    private ASLinearLayout scoreLayout, installsLayout;
    private ASTextView installsText;

    /**
     * Each animated focus gain creates a new one, and onFocusLost cancels whichever is current.
     */
    private FadeAnimator transitionAnimator;
    private ShadowLayout shadowLayout;


    public HomeUpdateFourItemView(Context context) {
        super(context);
        initView();
    }

    /**
     * All view fields are looked up here after inflating the layout, so this has to run before
     * bindItem, loadCover or any focus callback.
     */
    private void initView() {
        setItemSize(320, 303);
        inflateContent(R.layout.fouritem_view);
        setOnBaseItemViewListener(this);
        shadowLayout = findViewById(R.id.three_img_item_shadow);
        shadowLayout.setRect(true);

        frameView = findViewById(R.id.focused_frame);
        // The cast assumes the frame sits in a RelativeLayout. The frame starts with the unfocused
        // background colour and theme corner radius, the same style onFocusLost puts back.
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
        tagText = findViewById(R.id.app_tag_text);
    }

    // Blends the frame background and text colours while the focus animation runs.
    private void onAnimationFrame(ValueAnimator anim) {
        // A frame that arrives after focus is gone paints the unfocused style instead of the
        // blend, so the tile cannot be left half-focused.
        if (isItemFocused()) {
            float fraction = (float) anim.getAnimatedValue();
            // The focused text colours are already set in onFocusGained right after the animator
            // starts, so this only re-applies them once the value passes 0.5.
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
     * Clears what ImageLoader put into the cover view, for example before the tile is bound again.
     */
    public void clearCover(){
        ImageLoader.clear(coverImage);
    }

    /**
     * Title, subtitle, score and installs each set visibility in both branches, so a rebound tile
     * does not keep rows from its previous item. With showScore false, both the score and installs
     * rows are hidden.
     */
    public void bindItem(HomeCommonUpdateFourItem appItem, boolean showTitle, boolean showSub, boolean showScore) {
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
            // The score row needs a non-empty score string and a non-zero float. For example,
            // "4.2" with 4.2f shows 4.2 of 5 stars next to "4.2", while "" or 0f hides the row.
            if (TextUtils.isEmpty(score) || appItem.getScoreFloat() == 0) {
                scoreLayout.setVisibility(View.GONE);
            } else {
                ratingBar.setStarSum(5);
                ratingBar.setRating(appItem.getScoreFloat());
                scoreText.setText(score);
                scoreLayout.setVisibility(View.VISIBLE);
            }

            String installs = appItem.getInstalls();
            // The installs row depends only on the installs string being non-empty.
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

        // The app status decides the tag. NotInstall uses the item's own tag text and colour when
        // it has one and hides the tag otherwise. Install and Update show fixed string resources
        // on the theme green background and ignore the item's tag.
        switch (appItem.getAppStatus()){
            case NotInstall:
                if (appItem.hasTag()){
                    tagText.setVisibility(VISIBLE);
                    tagText.setText(appItem.getExtra().getTag());

                    // Color.parseColor throws IllegalArgumentException when the tag colour is not
                    // a valid colour string, so such a value ends the bind here.
                    tagText.setBackground(DrawableUtils.createRoundRect(Color.parseColor(appItem.getExtra().getTagColor()),
                            Color.parseColor(appItem.getExtra().getTagColor()), 0f, ResUtils.dp(15), 0f,
                            ResUtils.dp(15)));
                }else{
                    tagText.setVisibility(GONE);
                }
                break;
            case Install:
                tagText.setVisibility(VISIBLE);
                tagText.setText(R.string.new_app_tag);
                tagText.setBackground(DrawableUtils.createRoundRect(getResources().getColor(R.color.base_theme_green),
                        getResources().getColor(R.color.base_theme_green), 0f, ResUtils.dp(15), 0f,
                        ResUtils.dp(15)));
                break;
            case Update:
                tagText.setVisibility(VISIBLE);
                tagText.setText(R.string.common_update);
                tagText.setBackground(DrawableUtils.createRoundRect(getResources().getColor(R.color.base_theme_green),
                        getResources().getColor(R.color.base_theme_green), 0f, ResUtils.dp(15), 0f,
                        ResUtils.dp(15)));
                break;
                default:

        }

    }

    public void loadCover(String pic) {
        // Preloads the picture at dp(320) through ImageLoader, then loads it into the cover view.
        ImageLoader.preload(pic, ResUtils.dp(320));
        ImageLoader.load(pic, coverImage, -1);
    }

    @Override
    public void onFocusGained() {
        // Simple mode applies the focused style at once. Otherwise a new animator blends from 0.2
        // (0.4 with the strong effect) to 1.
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
        // After either branch the text already has the focused colour, so during the animation
        // only the frame background keeps blending.
        coverImage.setActivated(true);
        titleText.setTextColor(ResUtils.getColor(getContext(), R.color.base_txt_color_100));
        subtitleText.setTextColor(ResUtils.getColor(getContext(), R.color.base_txt_color_100));
        subtitleText.startMarquee();

    }

    @Override
    public void onFocusLost() {
        // Stops further blend frames, then sets the unfocused background and text colours
        // directly.
        FadeAnimator.cancel(transitionAnimator);
        frameView.setBackground(
                DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.base_element_bg),
                        ThemeColors.getCornerRadius()));
        titleText.setTextColor(ResUtils.getColor(getContext(), R.color.base_txt_color_0));
        subtitleText.setTextColor(ResUtils.getColor(getContext(), R.color.base_txt_color_80));
        subtitleText.stopMarquee();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The shadow reflects focus only at the moment the animation ends, so focus lost part way
        // through leaves it off.
        shadowLayout.setFocused(isItemFocused());
    }

    @Override
    public boolean onLeftKey() {
        // Left and right presses go to FocusUtils with this tile, and its result is returned
        // unchanged.
        return FocusUtils.handleLeftKey(this);
    }

    @Override
    public boolean onRightKey() {
        return FocusUtils.handleRightKey(this);
    }

}
