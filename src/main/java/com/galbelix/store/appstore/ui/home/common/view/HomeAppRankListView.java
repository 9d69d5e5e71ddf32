/*
 * Builds a ranked-list card, 560 by 570, from an inflated layout that holds a title, a "more"
 * button, a shadow and three fixed content rows. bindItems fills the rows from the first three
 * list entries and hides any row whose entry is missing. The more button has its own focus, click
 * and key handling. A focus change swaps its colors and background and runs a scale animation, and
 * the card's shadow appears when that animation starts with focus. A click on the button goes to
 * onMoreClick of the listener set here.
 */
package com.galbelix.store.appstore.ui.home.common.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.monster.pandora.animation.AnimationBuilder;
import com.monster.pandora.listener.AnimationListener;
import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASRelativeLayout;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.base.baseview.ext.shdow.ShadowLayout;
import com.galbelix.store.appstore.support.view.font.FontUtils;
import com.galbelix.store.appstore.ui.home.common.adapter.nine.vm.HomeCommonAppRankContentItemVM;
import com.galbelix.store.appstore.util.AnimUtils;
import com.galbelix.store.appstore.util.FocusUtils;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;
import com.galbelix.store.appstore.util.graphics.image.ThemeColors;
import com.galbelix.store.provider.common.util.collection.ListUtils;

import java.util.List;

public class HomeAppRankListView extends ASRelativeLayout implements View.OnFocusChangeListener {

    private ASTextView titleView;
    private ASTextView moreButton;
    private ShadowLayout shadow;

    private HomeAppRankContentItemView firstItem;
    private HomeAppRankContentItemView secondItem;
    private HomeAppRankContentItemView thirdItem;

    private HomeAppRankListener listener;

    public HomeAppRankListView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {

        // init self
        setGonSize(560, 570);
        setClipChildren(false);
        setClipToPadding(false);
        // Inflates into this view, so the findViewById calls below search the layout's children;
        // an id missing from that layout yields null.
        LayoutInflater.from(getContext()).inflate(2131493055, this);
        // The card itself does not take focus, so focus lands on the more button and the rows.
        setFocusable(false);
        setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), 2131034185), ThemeColors.getCornerRadius()));

        // title
        titleView = findViewById(R.id.layout_home_app_rank_list_title);
        titleView.setTypeface(FontUtils.TITLE.getTypeface());

        // more
        moreButton = findViewById(R.id.layout_home_app_rank_list_more_btn);

        // shadow
        shadow = findViewById(R.id.layout_home_app_rank_list_shadow);
        shadow.setRect(true);

        // These rows come from the layout, so inflation builds them through the item view's
        // (Context, AttributeSet) constructor.
        firstItem = findViewById(R.id.layout_home_app_rank_list_content_item_first);
        secondItem = findViewById(R.id.layout_home_app_rank_list_content_item_second);
        thirdItem = findViewById(R.id.layout_home_app_rank_list_content_item_third);

        // bind focus, click & key listener
        moreButton.setOnFocusChangeListener(this);
        moreButton.setOnClickListener(v -> onMoreClicked(v));
        moreButton.setOnKeyListener((v, keyCode, event) -> onMoreKeyPressed(v, keyCode, event));

    }

    private void onMoreClicked(View v) {
        // With no listener set, the click is ignored.
        if (listener != null) {
            listener.onMoreClick();
        }
    }

    private boolean onMoreKeyPressed(View v, int keyCode, KeyEvent event) {

        // check action type is key down
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return FocusUtils.handleRightKey(moreButton);
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                return FocusUtils.handleLeftKey(moreButton);
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                return FocusUtils.handleDownKey(moreButton);
            }
        }

        return false;
    }

    /**
     * Each row is shown only when ListUtils.get gives a non-null entry for its index, and it is
     * GONE otherwise. For example, if entries come back for indexes 0 and 1 only, ranks 1 and 2
     * show and the third row is hidden.
     */
    public void bindItems(List<HomeCommonAppRankContentItemVM> data) {

        // item 1
        HomeCommonAppRankContentItemVM item1 = ListUtils.get(data, 0);
        if (item1 != null) {
            firstItem.setVisibility(VISIBLE);
            // The rank passed to bind is the list index plus one.
            firstItem.bind(item1, 1);
        } else {
            firstItem.setVisibility(GONE);
        }

        // item 2
        HomeCommonAppRankContentItemVM item2 = ListUtils.get(data, 1);
        if (item2 != null) {
            secondItem.setVisibility(VISIBLE);
            secondItem.bind(item2, 2);
        } else {
            secondItem.setVisibility(GONE);
        }

        // item 3
        HomeCommonAppRankContentItemVM item3 = ListUtils.get(data, 2);
        if (item3 != null) {
            thirdItem.setVisibility(VISIBLE);
            thirdItem.bind(item3, 3);
        } else {
            thirdItem.setVisibility(GONE);
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // more button text color & background
        if (hasFocus) {
            moreButton.setTextColor(ResUtils.getColor(getContext(), 2131034191));
            moreButton.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), 2131034184), ThemeColors.getCornerRadius()));
        } else {
            moreButton.setTextColor(ResUtils.getColor(getContext(), 2131034193));
            moreButton.setBackground(null);
            shadow.setShadowVisible(false);
        }

        // focus scale animation
        AnimationBuilder builder = new AnimationBuilder();
        builder.setMode(1);
        builder.setInterpolator(AnimUtils.getInterpolator());
        builder.setDuration(AnimUtils.getDuration());
        builder.setScale(1.05f);
        builder.setListener(new AnimationListener() {

            @Override
            public void onAnimationStart(View view) {

                // update shadow layout
                if (hasFocus) {
                    shadow.setShadowVisible(true);
                }

            }

            @Override
            public void onAnimationEnd(View view) {

            }
        });
        builder.start(moreButton, hasFocus);

    }

    public void setOnHomeAppRankItemViewListener(HomeAppRankListener listener) {
        this.listener = listener;
    }

    /**
     * Clears all three rows, including any that bindItems set to GONE.
     */
    public void clearIcons() {
        this.firstItem.clearIcon();
        this.secondItem.clearIcon();
        this.thirdItem.clearIcon();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * onMoreClick comes from this view's more button, and onItemClick comes from a row given the
     * listener through its setListener.
     */
    public interface HomeAppRankListener {
        void onMoreClick();

        void onItemClick(HomeCommonAppRankContentItemVM model);
    }

}
