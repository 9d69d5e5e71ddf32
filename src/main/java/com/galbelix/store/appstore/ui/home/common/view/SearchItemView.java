/*
 * Renders one search result as a focusable card and switches its look between a normal and a
 * focused state. The constructor inflates the search layout, looks up the child views once and
 * registers the view as its own focus listener, so onFocusGained and onFocusLost drive every state
 * change. setData or loadIcon fills the card, and clearIcon empties the icon. When focus is gained
 * outside simple mode, a FadeAnimator calls updateColorsByAnimation on each frame. The icon's
 * activated state and the shadow are both set from focus only when a base-class animation ends.
 */
package com.galbelix.store.appstore.ui.home.common.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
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
import com.galbelix.store.appstore.ui.base.FocusItemView.OnItemFocusListener;
import com.galbelix.store.appstore.ui.detail.view.ASRatingBarView;
import com.galbelix.store.appstore.util.AnimUtils;
import com.galbelix.store.appstore.util.FocusUtils;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;
import com.galbelix.store.appstore.util.graphics.image.ImageLoader;
import com.galbelix.store.appstore.util.graphics.image.ThemeColors;
import com.galbelix.store.provider.dal.net.http.response.search.SearchResponse;

/**
 * Focusable card for one search result showing an icon, a title, and optional score and
 * install-count rows. In simple mode, focus colors switch at once; otherwise they fade in.
 */
public class SearchItemView extends FocusItemView implements OnItemFocusListener {
    /**
     * Rounded background surface; every color change replaces its background with a new
     * createRoundDrawable result.
     */
    private ASView cardView;
    /**
     * Toggled together with the icon's activated state in onAnimationEnd.
     */
    private ShadowLayout shadowLayout;
    private ASImageView icon;
    private ASTextView title;
    private ASTextView subtitle;
    private ASTextView scoreText;
    private ASTextView installsText;
    private ASLinearLayout scoreLayout;
    private ASLinearLayout installsLayout;
    private ASRatingBarView ratingBar;
    /**
     * Most recent fade started by onFocusGained. It is null until the first focus gain outside
     * simple mode and is not cleared after cancel.
     */
    private FadeAnimator animator;

    public SearchItemView(Context context) {
        super(context);
        initView();
    }

    /**
     * Runs once from the constructor; every other method depends on the fields assigned here.
     */
    private void initView() {
        // The 410 here matches the value given to ResUtils.dp when loading the icon, so keep the
        // two in step.
        setItemSize(410, 281);
        inflateContent(R.layout.layout_item_search);
        setOnBaseItemViewListener(this);
        
        shadowLayout = findViewById(R.id.layout_shadow);
        shadowLayout.setRect(true);
        
        cardView = findViewById(R.id.layout_content);
        // The cast requires layout_content to sit directly inside a RelativeLayout in
        // layout_item_search; any other parent type throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        cardView.setGonMargin(1);
        // Starts in the unfocused look, the same background that onFocusLost restores.
        cardView.setBackground(DrawableUtils.createRoundDrawable(
                ResUtils.getColor(getContext(), R.color.color_as_background_color),
                ThemeColors.getCornerRadius()));
        
        icon = findViewById(R.id.icon);
        title = findViewById(R.id.title);
        subtitle = findViewById(R.id.subtitle);
        scoreText = findViewById(R.id.score_text);
        ratingBar = findViewById(R.id.rating_bar);
        scoreLayout = findViewById(R.id.score_layout);
        installsLayout = findViewById(R.id.installs_layout);
        installsText = findViewById(R.id.installs_text);
        
        setOnBaseItemViewListener(this);
    }

    // Blends the focused background in while focused, restores the normal colors otherwise.
    private void updateColorsByAnimation(ValueAnimator animator) {
        // Read on every frame, so a fade that keeps running after focus is lost writes the normal
        // colors instead of the blend.
        if (isItemFocused()) {
            float factor = (float) animator.getAnimatedValue();
            // The fade runs from 0.2 (0.4 with the strong effect) up to 1.0, so the text takes the
            // focused color only once the blend is past halfway.
            if (factor > 0.5f) {
                title.setTextColor(ResUtils.getColor(getContext(), R.color.color_as_focuse_title_color));
                subtitle.setTextColor(ResUtils.getColor(getContext(), R.color.color_as_focuse_title_color));
            }
            // The factor is passed straight to blendColor. With the strong effect, it runs from
            // 0.4 on the first frame to 1.0 on the last.
            cardView.setBackground(DrawableUtils.createRoundDrawable(
                    ResUtils.blendColor(factor, ResUtils.getColor(getContext(), R.color.color_as_focuse_background_color)),
                    ThemeColors.getCornerRadius()));
        } else {
            cardView.setBackground(DrawableUtils.createRoundDrawable(
                    ResUtils.getColor(getContext(), R.color.color_as_background_color),
                    ThemeColors.getCornerRadius()));
            title.setTextColor(ResUtils.getColor(getContext(), R.color.color_as_title_color));
            subtitle.setTextColor(ResUtils.getColor(getContext(), R.color.color_as_subtitle_color));
        }
    }
    
    /**
     * Clears the icon through ImageLoader; loadIcon or setData put an image back.
     */
    public void clearIcon() {
        ImageLoader.clear(icon);
    }
    
    /**
     * Uses the same preload and load steps as setData, with the preload sized by ResUtils.dp(410).
     */
    public void loadIcon(String iconUrl) {
        ImageLoader.preload(iconUrl, ResUtils.dp(410));
        ImageLoader.load(iconUrl,
                icon,
                -1);
    }

    @Override
    public void onFocusGained() {
        // Simple mode applies the focused colors without a fade and leaves the animator field
        // unchanged.
        if (AppStoreApplication.getInstance().isSimpleMode()) {
            title.setTextColor(ResUtils.getColor(getContext(), R.color.color_as_focuse_title_color));
            cardView.setBackground(DrawableUtils.createRoundDrawable(
                    ResUtils.getColor(getContext(), R.color.color_as_focuse_background_color),
                    ThemeColors.getCornerRadius()));
            subtitle.setTextColor(ResUtils.getColor(getContext(), R.color.color_as_focuse_title_color));
        } else {
            // The start value is 0.4 with the strong effect and 0.2 otherwise, and the end value
            // is 1.0 in both cases.
            FadeAnimator fadeAnimator = FadeAnimator.create(AppStoreApplication.getInstance().isStrongEffect() ? 0.4f : 0.2f, 1.0f);
            fadeAnimator.setInterpolator(AnimUtils.getInterpolator());
            fadeAnimator.setUpdateListener(a -> updateColorsByAnimation(a));
            fadeAnimator.start();
            // Kept after start so that onFocusLost can cancel it.
            animator = fadeAnimator;
        }
        // Applied after the branch in both modes, followed by starting the marquee on both texts,
        // which onFocusLost stops again.
        title.setTextColor(ResUtils.getColor(getContext(), R.color.color_as_focuse_title_color));
        title.startMarquee();
        subtitle.setTextColor(ResUtils.getColor(getContext(), R.color.color_as_focuse_title_color));
        subtitle.startMarquee();
    }

    @Override
    public void onFocusLost() {
        // Cancels the stored fade ahead of the resets below, so the normal colors are the ones
        // this method leaves in place.
        FadeAnimator.cancel(animator);
        // The icon's activated state is not changed here; it is cleared in onAnimationEnd.
        cardView.setBackground(DrawableUtils.createRoundDrawable(
                ResUtils.getColor(getContext(), R.color.color_as_background_color),
                ThemeColors.getCornerRadius()));
        title.setTextColor(ResUtils.getColor(getContext(), R.color.color_as_title_color));
        title.stopMarquee();
        subtitle.setTextColor(ResUtils.getColor(getContext(), R.color.color_as_subtitle_color));
        subtitle.stopMarquee();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // In this class the icon and the shadow both follow focus only once an animation reported
        // by the base class ends. If focus is lost before then, both are set to the unfocused
        // state.
        icon.setActivated(isItemFocused());
        shadowLayout.setShadowVisible(isItemFocused());
    }
    
    /**
     * Fills the card from one search item. The subtitle is always hidden, and each optional row
     * appears only when its string is non-empty.
     */
    public void setData(SearchResponse.SearchResultData.SearchItemData data) {
        String iconUrl = data.getPic();
        ImageLoader.preload(iconUrl, ResUtils.dp(410));
        ImageLoader.load(iconUrl,
                icon,
                -1);
        title.setText(data.getTitle());
        subtitle.setVisibility(View.GONE);
        
        // Both null and "" hide the score row. For example, a score of "3.8" shows the row, passes
        // getScoreFloat() to the rating bar and shows "3.8" as text.
        if (TextUtils.isEmpty(data.getScore())) {
            scoreLayout.setVisibility(View.GONE);
        } else {
            scoreLayout.setVisibility(View.VISIBLE);
            ratingBar.setRating(data.getScoreFloat());
            scoreText.setText(data.getScore());
        }
        
        // Null or empty install text hides the row; any other string is shown without change.
        if (TextUtils.isEmpty(data.getInstalls())) {
            installsLayout.setVisibility(View.GONE);
        } else {
            installsLayout.setVisibility(View.VISIBLE);
            installsText.setText(data.getInstalls());
        }
    }
    
    /**
     * Key handling is passed to FocusUtils, and its boolean result is returned as it is.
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
