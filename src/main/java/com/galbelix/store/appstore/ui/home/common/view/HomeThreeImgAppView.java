/*
 * Shows one app card: a title, either an autoplay video or a rolling set of images, an app icon, a
 * rating, an install count and a status badge, on a rounded background inside a shadow layout. The
 * constructor inflates the layout and registers the view as its own focus listener. bindItem fills
 * the text, picks video or images and sets the badge, loadIcon fetches the icon, and releaseImage
 * frees the images and the video. Focus changes switch colors at once without a fade, and a flag
 * set through setKeepDeepColorMode replaces the normal unfocused look when focus is lost.
 */
package com.galbelix.store.appstore.ui.home.common.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.galbelix.store.appstore.AppStoreApplication;
import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASImageView;
import com.galbelix.store.appstore.base.baseview.ASLinearLayout;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.base.baseview.ASView;
import com.galbelix.store.appstore.base.baseview.anim.FadeAnimator;
import com.galbelix.store.appstore.base.baseview.ext.MultipleRollImageView;
import com.galbelix.store.appstore.base.baseview.ext.shdow.ShadowLayout;
import com.galbelix.store.appstore.base.baseview.ext.video.CommonVideoViewParent;
import com.galbelix.store.appstore.base.baseview.ext.video.config.VideoPlaybackConfig;
import com.galbelix.store.appstore.ui.base.FocusItemView;
import com.galbelix.store.appstore.ui.detail.view.ASRatingBarView;
import com.galbelix.store.appstore.util.FocusUtils;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.ViewVisibilityUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;
import com.galbelix.store.appstore.util.graphics.image.ImageLoader;
import com.galbelix.store.appstore.util.graphics.image.ThemeColors;
import com.galbelix.store.provider.common.util.StringUtils;
import com.galbelix.store.provider.dal.net.http.entity.home.common.HomeCommonThreeImgAppItem;

/**
 * @detail 3图标题移动说明
 */
public class HomeThreeImgAppView extends FocusItemView implements FocusItemView.OnItemFocusListener {

    private ASView backgroundView;

    private ASTextView titleText;

    private CommonVideoViewParent videoView;

    private MultipleRollImageView rollImage;

    private ASImageView iconImage;

    private ASTextView installsText;

    private ASTextView scoreText;

    private ASRatingBarView ratingBar;

    private ShadowLayout shadowLayout;

    private ASImageView statusIcon;

    private ASTextView statusButton;

    FadeAnimator animator;

    private ASLinearLayout scoreLayout;

    private ASLinearLayout installsLayout;

    /**
     * When true, onFocusLost reapplies the deep-color look instead of the normal unfocused colors;
     * only setKeepDeepColorMode changes it.
     */
    private boolean keepDeepColor = false;

    public HomeThreeImgAppView(Context context) {
        super(context);
        initView();
    }

    /**
     * Size and layout come first, since every lookup below needs the inflated content. Clipping is
     * turned off so children can draw outside this view's bounds and padding. The background
     * starts with the unfocused dialog color and a dp(20) radius, while later repaints use the
     * theme corner radius.
     */
    private void initView() {
        setItemSize(560, 423);
        inflateContent(R.layout.view_home_3_item);
        setOnBaseItemViewListener(this);
        setClipChildren(false);
        setClipToPadding(false);
        shadowLayout = this.findViewById(R.id.three_img_shadow);
        shadowLayout.setRect(true);
        backgroundView = findViewById(R.id.three_img_background);
        backgroundView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.background_dialog_color_default), ResUtils.dp(20)));

        rollImage = findViewById(R.id.roll_image);
        // Rolling images are stretched with FIT_XY to fill the view, ignoring their aspect ratio.
        rollImage.setScaleType(ImageView.ScaleType.FIT_XY);
        rollImage.setEffects(true, true, false, false);

        videoView = findViewById(R.id.autoVideo);
        videoView.setEffects(true, true, false, false);

        iconImage = findViewById(R.id.icon);
        titleText = findViewById(R.id.three_img_title);
        scoreLayout = findViewById(R.id.score_layout);
        ratingBar = findViewById(R.id.rating_bar);
        scoreText = findViewById(R.id.score);
        installsLayout = findViewById(R.id.ins_layout);
        installsText = findViewById(R.id.installs);
        statusIcon = findViewById(R.id.status_icon);
        statusButton = findViewById(R.id.status_button);
    }

    /**
     * Frees everything bindItem and loadIcon attached: it empties the icon drawable, resets the
     * image roll, clears loader requests on both image views and releases the video view. The card
     * needs another bind before it shows content again.
     */
    public void releaseImage() {
        iconImage.setImageDrawable(null);
        rollImage.reset();
        ImageLoader.clear(iconImage);
        ImageLoader.clear(rollImage);
        videoView.release();
    }

    public void bindItem(HomeCommonThreeImgAppItem item) {
        // title
        String title = item.getTitle();
        titleText.setText(title);

        // Video is used only when the item has a non-empty play URL and playback is enabled in
        // VideoPlaybackConfig. An item with a play URL while playback is disabled therefore falls
        // back to the rolling images.
        if (!StringUtils.isEmpty(item.getPlay()) && VideoPlaybackConfig.getInstance().isEnabled()) {
            ViewVisibilityUtils.show(videoView);
            ViewVisibilityUtils.hide(rollImage);
        } else {
            ViewVisibilityUtils.hide(videoView);
            ViewVisibilityUtils.show(rollImage);
        }

        // The same condition now loads the content: the video view gets getPic() and the play URL,
        // and the image roll gets getPic() and getRecPic().
        if (!StringUtils.isEmpty(item.getPlay()) && VideoPlaybackConfig.getInstance().isEnabled()) {
            videoView.load(item.getPic(), item.getPlay());
            ViewVisibilityUtils.show(videoView);
            ViewVisibilityUtils.hide(rollImage);
        } else {
            rollImage.setImages(item.getPic(), item.getRecPic());
            ViewVisibilityUtils.hide(videoView);
            ViewVisibilityUtils.show(rollImage);
        }

        //score
        if (TextUtils.isEmpty(item.getScore())) {
            scoreLayout.setVisibility(View.GONE);
        } else {
            scoreLayout.setVisibility(View.VISIBLE);
            ratingBar.setRating(item.getScoreFloat());
            scoreText.setText(item.getScore());
        }

        //installs
        if (TextUtils.isEmpty(item.getInstalls())) {
            installsLayout.setVisibility(View.GONE);
        } else {
            installsLayout.setVisibility(View.VISIBLE);
            installsText.setText(item.getInstalls());
        }

        //status
        switch (item.getAppStatus()) {
            case Update:
                statusButton.setVisibility(View.VISIBLE);
                statusButton.setText(getResources().getString(R.string.appstore_update));
                statusButton.setBackground(DrawableUtils.createRoundRect(
                        getResources().getColor(R.color.accent_app_color_default),
                        getResources().getColor(R.color.accent_app_color_default),
                        0, ResUtils.dp(15),
                        0, ResUtils.dp(15)));
                break;
            case Install:
                statusButton.setVisibility(View.VISIBLE);
                statusButton.setText(getResources().getString(R.string.appstore_install));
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
                    // The tag color must parse with Color.parseColor, for example "#FF8800"; any
                    // other string makes it throw IllegalArgumentException.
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
     * Preloads the icon URL at ResUtils.dp(80), then loads it into the icon view.
     */
    public void loadIcon(HomeCommonThreeImgAppItem item) {
        String icon = item.getIcon();
        ImageLoader.preload(icon, ResUtils.dp(80));
        ImageLoader.load(icon, iconImage, -1);
    }

    @Override
    public void onFocusGained() {
        // Both branches give the same text colors and the focus status icon. Simple mode paints
        // the half-transparent color directly, while the other branch runs it through
        // ResUtils.blendColor at 1, which is the end value of the fades the other cards use.
        if (AppStoreApplication.getInstance().isSimpleMode()) {
            titleText.setTextColor(ResUtils.getColor(getContext(), R.color.text_onFocus_color_default));
            backgroundView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.background_transparent_half_color_default), ThemeColors.getCornerRadius()));
            installsText.setTextColor(ResUtils.getColor(getContext(), R.color.text_onFocus_color_transparency_default));
            scoreText.setTextColor(ResUtils.getColor(getContext(), R.color.text_onFocus_color_transparency_default));
            statusIcon.setImageResource(R.drawable.main_icon_onfocus);
        } else {
            titleText.setTextColor(ResUtils.getColor(getContext(), R.color.text_onFocus_color_default));
            scoreText.setTextColor(ResUtils.getColor(getContext(), R.color.text_onFocus_color_transparency_default));
            installsText.setTextColor(ResUtils.getColor(getContext(), R.color.text_onFocus_color_transparency_default));
            statusIcon.setImageResource(R.drawable.main_icon_onfocus);
            backgroundView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.blendColor(1f, ResUtils.getColor(getContext(), R.color.background_transparent_half_color_default)), ThemeColors.getCornerRadius()));
        }
    }

    /**
     * The share view is the image roll, not the video view, even while the video is showing.
     */
    public View getShareView() {
        return rollImage;
    }


    @Override
    public void onFocusLost() {
        FadeAnimator.cancel(animator);
        // Deep mode takes the place of the normal unfocused colors. The status icon is not reset
        // on this path, so after the card has had focus it keeps the focus icon.
        if (keepDeepColor) {
            setKeepDeepColorMode(true);
        } else {
            backgroundView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.background_dialog_color_default), ThemeColors.getCornerRadius()));

            titleText.setTextColor(ResUtils.getColor(getContext(), R.color.text_tension_color_default));
            scoreText.setTextColor(ResUtils.getColor(getContext(), R.color.text_semi_tension_color_default));
            installsText.setTextColor(ResUtils.getColor(getContext(), R.color.text_semi_tension_color_default));
            statusIcon.setImageResource(R.drawable.main_icon);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // When the base class's animation ends, the image roll's activated state and the shadow
        // follow whether the card is still focused.
        rollImage.setActivated(isItemFocused());
        shadowLayout.setShadowVisible(isItemFocused());
    }

    /**
     * Stores the flag and applies the deep look at once: primary text color on the common
     * transparent background. Passing false still applies that look now, and the normal colors
     * return at the next focus loss.
     */
    public void setKeepDeepColorMode(boolean deep) {
        this.keepDeepColor = deep;
        titleText.setTextColor(ResUtils.getColor(getContext(), R.color.text_primary_color_default));
        backgroundView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.background_transparent_common_color_default), ThemeColors.getCornerRadius()));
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
        // Pauses playback before the base class handles the menu key, then returns the base result
        // unchanged.
        if (videoView != null)
            videoView.pause();
        return super.onMenuKey();
    }

}
