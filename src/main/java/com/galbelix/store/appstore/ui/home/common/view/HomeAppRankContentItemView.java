/*
 * Draws one row of a ranked app list: an icon, a one-line title, a star rating with its numeric
 * score, a numbered rank badge and a bottom divider. All of these are built in code at fixed gon
 * sizes inside a 560 by 120 item. bind fills the row from a view model and its rank position.
 * Focus callbacks from the base item swap the text colors, the background fill and the title
 * marquee, and the shadow is shown only when the item's animation ends while the item is still
 * focused. A click reports the model to the listener, if one is set, and then opens the model's
 * jump link.
 */
package com.galbelix.store.appstore.ui.home.common.view;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galbelix.store.appstore.base.baseview.ASImageView;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.base.baseview.ASView;
import com.galbelix.store.appstore.base.baseview.ext.shdow.ShadowLayout;
import com.galbelix.store.appstore.support.view.font.FontUtils;
import com.galbelix.store.appstore.ui.base.FocusItemView;
import com.galbelix.store.appstore.ui.detail.view.ASRatingBarView;
import com.galbelix.store.appstore.ui.home.common.adapter.nine.vm.HomeCommonAppRankContentItemVM;
import com.galbelix.store.appstore.util.BrowserUtil;
import com.galbelix.store.appstore.util.FocusUtils;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;
import com.galbelix.store.appstore.util.graphics.image.ImageLoader;
import com.galbelix.store.appstore.util.graphics.image.ThemeColors;
import com.galbelix.store.provider.common.util.StringUtils;

public class HomeAppRankContentItemView extends FocusItemView implements FocusItemView.OnItemFocusListener {

    private ShadowLayout shadow;
    private ASView background;
    private ASImageView icon;
    private ASTextView title;
    private ASTextView rankBadge;
    private ASRatingBarView ratingBar;
    private ASTextView score;

    /**
     * Set by bind and null until the first bind; while it is null, clicks do nothing.
     */
    private HomeCommonAppRankContentItemVM model;
    /**
     * Optional and set through setListener; when it is null, a click still opens the link.
     */
    private HomeAppRankListView.HomeAppRankListener listener;

    public HomeAppRankContentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

        // init self
        setGonSize(560, 120);
        // With clipping off, children can draw outside this view's bounds.
        setClipChildren(false);
        setClipToPadding(false);
        // Registers this view for its own focus callbacks, so onFocusGained and onFocusLost below
        // run when focus changes.
        setOnBaseItemViewListener(this);

        // init shadow layout
        shadow = new ShadowLayout(getContext());
        shadow.setRect(true);
        // Added first, so in default drawing order the shadow sits beneath every later child.
        addView(shadow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // init background ui
        background = new ASView(getContext());
        addView(background, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // init icon
        icon = new ASImageView(getContext());
        addView(icon, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        icon.setGonSize(160, 90);
        icon.setGonMarginLeft(40);
        ((RelativeLayout.LayoutParams) icon.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);

        // init title
        title = new ASTextView(getContext());
        addView(title, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        title.setGonSize(240, 45);
        title.setGonMarginTop(15);
        title.setGonMarginLeft(220);
        title.setGonTextSize(32);
        title.setTextColor(ResUtils.getColor(getContext(), 2131034193));
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setMaxLines(1);
        // A repeat limit of -1 makes the marquee repeat indefinitely once onFocusGained starts it;
        // until then the title is cut with an ellipsis.
        title.setMarqueeRepeatLimit(-1);

        // init rating bar
        ratingBar = new ASRatingBarView(getContext(), null);
        addView(ratingBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ratingBar.setGonMarginTop(65);
        ratingBar.setGonMarginLeft(220);
        ratingBar.setStarGrey(2131165376);
        ratingBar.setStarYellow(2131165377);
        ratingBar.setGonHeight(30);
        ratingBar.setDistance(5);
        // Shows a full rating until bind replaces it with the model's score.
        ratingBar.setRating(5);

        // init rating score
        score = new ASTextView(getContext());
        addView(score, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        score.setGonSize(60, 31);
        score.setGonMarginTop(65);
        // Left 400 places the score to the right of the stars, which start at 220.
        score.setGonMarginLeft(400);
        score.setGonTextSize(24);
        score.setTextColor(ResUtils.getColor(getContext(), 2131034193));
        score.setEllipsize(TextUtils.TruncateAt.END);
        score.setMaxLines(1);
        score.setMarqueeRepeatLimit(-1);

        // init rank badge
        rankBadge = new ASTextView(getContext());
        addView(rankBadge, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rankBadge.setGonSize(40, 40);
        rankBadge.setGonMarginTop(65);
        rankBadge.setGonMarginLeft(480);
        rankBadge.setGravity(Gravity.CENTER);
        rankBadge.setTypeface(FontUtils.NUMBER.getTypeface());
        ((RelativeLayout.LayoutParams) rankBadge.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);

        // init divider
        ASView divider = new ASView(getContext());
        addView(divider, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        divider.setGonSize(300, 1);
        // Top 119 with height 1 puts the divider on the last pixel row of the 120-high item.
        divider.setGonMarginTop(119);
        divider.setGonMarginLeft(220);
        divider.setBackgroundColor(ResUtils.getColor(getContext(), 2131034186));

        // set click
        setOnBaseItemViewClickListener(v -> onItemClicked(v));
    }

    private void onItemClicked(View v) {
        // Without a bound model a click is ignored; with one, the listener hears first and the
        // browser jump runs whether or not a listener exists.
        if (model != null) {
            if (listener != null) {
                listener.onItemClick(model);
            }

            // Each call in this chain must return non-null, or a NullPointerException is thrown.
            BrowserUtil.jump(getContext(), model.getModel().getJumpConfig().getLink());
        }
    }

    public void clearIcon() {
        icon.setImageDrawable(null);
        ImageLoader.clear(icon);
    }

    /**
     * position is the rank shown in the badge, and it is used as given; the list view passes 1, 2
     * and 3.
     */
    public void bind(HomeCommonAppRankContentItemVM data, int position) {
        this.model = data;

        // icon
        if (StringUtils.isNotEmpty(data.getModel().getIconLong())) {
            // Both branches use the same placeholder resource, FIT_XY scaling and rounded corners;
            // only the image source differs.
            ImageLoader.load(data.getModel().getIconLong(), icon, 2131165395, ImageView.ScaleType.FIT_XY, ThemeColors.ROUNDED);
        } else {
            ImageLoader.load(data.getModel().getPic(), icon, 2131165395, ImageView.ScaleType.FIT_XY, ThemeColors.ROUNDED);
        }

        // title
        title.setText(data.getModel().getTitle());

        // set badge data
        rankBadge.setBackground(null);
        // The background was just cleared, so a position outside 1 to 3 leaves a plain badge. For
        // example, position 2 shows "2" on the second corner color, and position 5 shows "5" with
        // no fill.
        rankBadge.setText(position + "");
        // The size is reset on every bind, so the badge is 40 by 40 again even if something
        // resized it in between.
        rankBadge.setGonWidth(40);
        rankBadge.setGonHeight(40);
        switch (position) {
            case 1:
                rankBadge.setBackground(DrawableUtils.cornerDrawable(ResUtils.getColor(getContext(), 2131034179), ResUtils.dp(6), ResUtils.dp(6), ResUtils.dp(6), ResUtils.dp(6)));
                break;
            case 2:
                rankBadge.setBackground(DrawableUtils.cornerDrawable(ResUtils.getColor(getContext(), 2131034180), ResUtils.dp(6), ResUtils.dp(6), ResUtils.dp(6), ResUtils.dp(6)));
                break;
            case 3:
                rankBadge.setBackground(DrawableUtils.cornerDrawable(ResUtils.getColor(getContext(), 2131034181), ResUtils.dp(6), ResUtils.dp(6), ResUtils.dp(6), ResUtils.dp(6)));
                break;
        }

        // star & score
        ratingBar.setRating(data.getModel().getScoreFloat());
        // The stars use getScoreFloat while the text uses getScore, so the two can differ in
        // format.
        score.setText(String.valueOf(data.getModel().getScore()));
    }

    @Override
    public void onFocusGained() {
        // The shadow is left alone here; onAnimationEnd shows it after the focus animation.
        background.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), 2131034184), ThemeColors.getCornerRadius()));
        title.setTextColor(ResUtils.getColor(getContext(), 2131034191));
        score.setTextColor(ResUtils.getColor(getContext(), 2131034191));
        title.startMarquee();
    }

    /**
     * Hides the shadow at once instead of waiting for the animation end.
     */
    @Override
    public void onFocusLost() {

        // background
        background.setBackground(null);

        // title text color
        title.setTextColor(ResUtils.getColor(getContext(), 2131034193));
        score.setTextColor(ResUtils.getColor(getContext(), 2131034193));

        // title marquee
        title.stopMarquee();

        // shadow
        shadow.setShadowVisible(false);

    }

    @Override
    public boolean onLeftKey() {
        // The left and right keys go to FocusUtils, and its result tells the caller whether the
        // key was handled; the up and down keys are not overridden here.
        return FocusUtils.handleLeftKey(this);
    }

    @Override
    public boolean onRightKey() {
        return FocusUtils.handleRightKey(this);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);

        // shadow
        shadow.setShadowVisible(isItemFocused());

    }

    public void setListener(HomeAppRankListView.HomeAppRankListener listener) {
        this.listener = listener;
    }
}
