/*
 * Card for one recommended app: it inflates its layout into the FocusItemView base, fills it from
 * an AppDetailItemRecommend in setData, and restyles itself on focus. Because it registers itself
 * as the base's focus listener, onFocusGained and onFocusLost run immediately inside
 * onFocusChange, before the delayed focus effect. The shadow is switched in onAnimationEnd from
 * the focused flag, and left and right keys are passed to FocusUtils.
 */
package com.galbelix.store.appstore.ui.detail.view;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASImageView;
import com.galbelix.store.appstore.base.baseview.ASLinearLayout;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.base.baseview.ASView;
import com.galbelix.store.appstore.base.baseview.ext.shdow.ShadowLayout;
import com.galbelix.store.appstore.util.FocusUtils;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;
import com.galbelix.store.appstore.util.graphics.image.ImageLoader;
import com.galbelix.store.appstore.util.graphics.image.ThemeColors;
import com.galbelix.store.appstore.ui.base.FocusItemView;
import com.galbelix.store.provider.dal.net.http.entity.detail.AppDetailItemRecommend;

public class RecommendItemView extends FocusItemView implements FocusItemView.OnItemFocusListener {
    private ASImageView iconView;
    private ShadowLayout shadowLayout;
    private ASTextView titleText;
    private ASView backgroundView;

    private ASLinearLayout scoreLayout;
    private ASRatingBarView ratingBar;
    private ASTextView scoreText;

    private ASLinearLayout installsLayout;
    private ASTextView installsText;

    public RecommendItemView(Context context) {
        super(context);
        initView();
    }

    /**
     * The base constructor has already run its own private initView; this one is a separate method
     * and runs afterwards. The background starts with the same unfocused color that onFocusLost
     * sets, so a card that was never focused looks like one that has lost focus.
     */
    private void initView() {

        setGonSize(320, 245);
        inflateContent(R.layout.item_detail_recommend);
        setOnBaseItemViewListener(this);

        shadowLayout = findViewById(R.id.shadow);
        shadowLayout.setRect(true);
        iconView = findViewById(R.id.image);
        titleText = findViewById(R.id.title);
        backgroundView = findViewById(R.id.click_layout);
        backgroundView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.color_ff3f3f3f), ThemeColors.getCornerRadius()));

        scoreText = findViewById(R.id.tv_score);
        ratingBar = findViewById(R.id.rating_bar);
        scoreLayout = findViewById(R.id.linear_score);
        installsLayout = findViewById(R.id.linear_download);
        installsText = findViewById(R.id.tv_download);
    }

    @Override
    public void onFocusGained() {
        titleText.setTextColor(ResUtils.getColor(getContext(), R.color.color_white));
        backgroundView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.color_app_primary), ThemeColors.getCornerRadius()));
        titleText.startMarquee();
    }

    /**
     * Overrides the base class's onFocusLost as well as the interface default, so neither the
     * base's super call nor onItemFocusLost is reached from here.
     */
    @Override
    public void onFocusLost() {
        titleText.setTextColor(ResUtils.getColor(getContext(), R.color.color_text_primary_dark));
        backgroundView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.color_ff3f3f3f), ThemeColors.getCornerRadius()));
        titleText.stopMarquee();
    }

    /**
     * Reads isItemFocused at the moment the animation ends, so the shadow follows the current
     * focus state even if focus changed while it ran. An end forced by cancelAnimators also lands
     * here.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        shadowLayout.showShadow(isItemFocused());
    }

    /**
     * The score and installs rows are hidden when their string is null or empty, e.g. an empty
     * score hides the stars. Otherwise the stars use the float form and the label shows the string
     * unchanged.
     */
    public void setData(AppDetailItemRecommend recommend) {
        titleText.setText(recommend.getTitle());

        ImageLoader.load(recommend.getIconLong(), iconView, -1);

        if (TextUtils.isEmpty(recommend.getScore())) {
            scoreLayout.setVisibility(GONE);
        } else {
            scoreLayout.setVisibility(VISIBLE);
            ratingBar.setRating(recommend.getScoreFloat());
            scoreText.setText(recommend.getScore());
        }

        if (TextUtils.isEmpty(recommend.getInstalls())) {
            installsLayout.setVisibility(GONE);
        } else {
            installsLayout.setVisibility(VISIBLE);
            installsText.setText(recommend.getInstalls());
        }

    }

    /**
     * The FocusUtils result goes back to handleKeyCode, where true makes dispatchKeyEvent consume
     * the key.
     */
    @Override
    public boolean onLeftKey() {
        return FocusUtils.handleLeftKey(this);
    }

    @Override
    public boolean onRightKey() {
        return FocusUtils.handleRightKey(this);
    }
}
