/*
 * A focusable tile for the home title bar, with an icon, a title, a highlight, a shadow and a
 * small tag. initView inflates the layout and registers the tile as its own click and focus
 * listener. Focus gain and loss notify the outside HomeTitleItemListener and then restyle the
 * text, highlight, scale and shadow. setTag shows or hides the tag and remembers the last positive
 * count in tagNum, which refreshTag and layoutItem apply again.
 */
package com.galbelix.store.appstore.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.xfunc.b.a_2;
import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASImageView;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.base.baseview.ASView;
import com.galbelix.store.appstore.base.baseview.ext.shdow.ShadowLayout;
import com.galbelix.store.appstore.ui.base.FocusItemView;
import com.galbelix.store.appstore.util.AnimUtils;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;
import com.galbelix.store.appstore.util.graphics.image.ThemeColors;

public class HomeTitleItemView extends FocusItemView implements FocusItemView.OnItemClickListener,
        FocusItemView.OnItemFocusListener {
    private ASImageView iconView;
    private ASTextView titleView;
    private ASView highlightView;
    private ShadowLayout shadowLayout;
    private HomeTitleItemListener listener;
    private ASTextView tagView;
    /**
     * Last positive count given to setTag. Zero or a negative count hides the tag but leaves this
     * unchanged. For example, setTag(3), then setTag(0), then refreshTag() shows the tag again.
     */
    private int tagNum;

    public HomeTitleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_item_title_home, this);
        // Lets children such as the shadow draw outside this view's bounds.
        setClipChildren(false);
        setClipToPadding(false);
        iconView = findViewById(R.id.vithi_image);
        titleView = findViewById(R.id.vithi_title);
        tagView = findViewById(R.id.vithi_tag);
        highlightView = findViewById(R.id.vithi_highlight);
        shadowLayout = findViewById(R.id.vithi_shadow);
        shadowLayout.setRect(true);
        tagView.setBackground(DrawableUtils.createDrawable(getContext(), ResUtils.getColor(getContext(), R.color.user_app_tag)));
        tagView.setGonMarginRight(44);
        tagView.setGonMarginTop(22);
        tagView.setGonSize(14, 14);
        // Both callbacks point at this tile, so onItemClick, onFocusGained and onFocusLost below
        // are what run.
        setOnBaseItemViewListener(this);
        setOnBaseItemViewClickListener(this);
    }

    private void notifyItemClicked(HomeTitleItemListener item) {
        item.onItemClicked(HomeTitleItemView.this);
    }

    private void notifyFocusLost(HomeTitleItemListener item) {
        item.onItemFocusChanged(HomeTitleItemView.this, false);
    }

    private void notifyFocusGained(HomeTitleItemListener item) {
        item.onItemFocusChanged(HomeTitleItemView.this, true);
    }

    public void refreshTag() {
        setTag(tagNum);
    }

    /**
     * Fixes the inner sizes: icon 100, highlight and shadow 148, the same 148 the title bar gives
     * the whole tile. It then applies the stored tag again.
     */
    public void layoutItem() {
        titleView.setVisibility(VISIBLE);
        iconView.setGonSize(100, 100);
        tagView.setGonMarginRight(44);
        tagView.setGonMarginTop(22);
        tagView.setGonSize(14, 14);
        highlightView.setGonSize(148, 148);
        shadowLayout.setGonSize(148, 148);
        highlightView.setVisibility(VISIBLE);
        setTag(tagNum);
    }

    @Override
    public void onItemClick(View view) {
        // Forwards the click to the listener set through setOnHomeTitleItemViewListener.
        a_2.b(listener, each -> notifyItemClicked(each));
    }

    @Override
    public void onFocusGained() {
        // The listener is told before this tile restyles itself.
        a_2.b(listener, each -> notifyFocusGained(each));
        titleView.setTextColor(getResources().getColor(R.color.user_app_title_f));
        highlightView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.home_title_item_highlight), ThemeColors.getCornerRadius()));
        // Same factor as scaleDown in onFocusLost, so the tile returns to its starting size.
        AnimUtils.scaleUp(this, 1.15F);
        shadowLayout.showShadow(true);
        titleView.applyFocusedStyle();
    }

    @Override
    public void onFocusLost() {
        a_2.b(listener, each -> notifyFocusLost(each));
        titleView.setTextColor(getResources().getColor(R.color.home_title_item_text_default));
        // A null background removes the highlight drawn on focus.
        highlightView.setBackground(null);
        AnimUtils.scaleDown(this, 1.15F);
        shadowLayout.showShadow(false);
        titleView.applyNormalStyle();
    }

    public void setIconRes(int iconRes) {
        // Sets the icon as the view background, not as an image source.
        iconView.setBackgroundResource(iconRes);
    }

    public void setOnHomeTitleItemViewListener(HomeTitleItemListener listener) {
        this.listener = listener;
    }

    /**
     * Only visibility changes for a positive count; the number is stored in tagNum, not written
     * into the tag text.
     */
    public void setTag(int count) {
        if (count <= 0) {
            tagView.setVisibility(GONE);
            tagView.setText("");
        } else {
            tagNum = count;
            if (count > 0) {
                tagView.setVisibility(VISIBLE);
            } else {
                tagView.setVisibility(GONE);
            }
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * onItemFocusChanged gets true on gain and false on loss.
     */
    public interface HomeTitleItemListener {
        void onItemClicked(HomeTitleItemView itemView);

        void onItemFocusChanged(HomeTitleItemView itemView, boolean focus);
    }

}
