/*
 * Displays one history entry as a fixed-size focusable card with a long icon, a marquee title and
 * an HTML subtitle. The card registers itself as its own focus listener. Gaining focus recolours
 * the title and icon background and starts the marquee, and losing focus reverses both. The card
 * shadow is set only when an animation ends. Left and right key presses are passed to FocusUtils
 * with this card as the item.
 */
package com.galbelix.store.appstore.ui.detail.view;

import android.animation.Animator;
import android.content.Context;
import android.text.Html;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASImageView;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.base.baseview.ASView;
import com.galbelix.store.appstore.base.baseview.ext.shdow.ShadowLayout;
import com.galbelix.store.appstore.ui.base.FocusItemView;
import com.galbelix.store.appstore.util.FocusUtils;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;
import com.galbelix.store.appstore.util.graphics.image.ImageLoader;
import com.galbelix.store.appstore.util.graphics.image.ThemeColors;
import com.galbelix.store.provider.dal.net.http.entity.detail.AppDetailItemHistory;

public class HistoryItemView extends FocusItemView implements FocusItemView.OnItemFocusListener {

    private ShadowLayout shadowLayout;
    private ASImageView iconImage;
    private ASTextView titleText;
    private ASView iconBackground;
    private ASTextView subtitleText;

    public HistoryItemView(Context context) {
        super(context);
        initView();
    }

    /**
     * The icon background starts with the same colour that onFocusLost restores. Only
     * onFocusGained uses the second colour, both with the theme corner radius.
     */
    private void initView() {
        setItemSize(320, 245);
        inflateContent(2131493047);
        setOnBaseItemViewListener(this);
        shadowLayout = findViewById(R.id.item_reco_shadow);
        shadowLayout.setRect(true);
        iconImage = findViewById(R.id.item_history_iconlong);
        titleText = findViewById(R.id.tv_title);
        iconBackground = findViewById(R.id.item_history_llbg);
        iconBackground.setBackground(
                DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(),
                        2131034185),
                        ThemeColors.getCornerRadius()));
        subtitleText = findViewById(R.id.tv_desc);
    }


    @Override
    public void onFocusGained() {
        titleText.setTextColor(ResUtils.getColor(getContext(), 2131034192));
        iconBackground.setBackground(
                DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(),
                        2131034184),
                        ThemeColors.getCornerRadius()));
        titleText.startMarquee();
    }

    @Override
    public void onFocusLost() {
        titleText.setTextColor(ResUtils.getColor(getContext(), 2131034193));
        iconBackground.setBackground(
                DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(),
                        2131034185),
                        ThemeColors.getCornerRadius()));
        titleText.stopMarquee();
    }

    /**
     * The shadow follows isItemFocused as read when the animation ends. If focus changed while the
     * animation ran, the shadow still matches the final state.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        shadowLayout.showShadow(isItemFocused());
    }

    public void setData(AppDetailItemHistory data) {
        titleText.setText(data.getTitle());
        ImageLoader.load(data.getIconLong(), iconImage, -1);
        // The subtitle is parsed as HTML, so markup in it renders as styled text rather than
        // literal tags.
        subtitleText.setText(Html.fromHtml(data.getSubtitle()));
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
