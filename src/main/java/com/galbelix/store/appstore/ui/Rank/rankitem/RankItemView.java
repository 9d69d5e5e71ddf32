/*
 * Renders one focusable ranking entry: a rank badge, a title, a score text that scrolls while
 * focused, a rating bar and an icon. setData binds a ResultItemData and restyles the view. The
 * focus callbacks then swap between focused and normal colours, toggle the shadow, and tell the
 * RankResultListener which entry is selected. The key handlers shake the item instead of moving
 * focus when the up key is pressed on the first adapter position or when the right key is pressed.
 * A click follows the entry's jump link when it has one.
 */
package com.galbelix.store.appstore.ui.Rank.rankitem;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.gonzalez.layout.GonConstraintLayout;
import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASImageView;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.base.baseview.ext.shdow.ShadowLayout;
import com.galbelix.store.appstore.support.view.font.FontUtils;
import com.galbelix.store.appstore.ui.base.FocusItemView;
import com.galbelix.store.appstore.ui.detail.view.ASRatingBarView;
import com.galbelix.store.appstore.util.AnimUtils;
import com.galbelix.store.appstore.util.BrowserUtil;
import com.galbelix.store.appstore.util.FocusUtils;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;
import com.galbelix.store.appstore.util.graphics.image.ImageLoader;
import com.galbelix.store.appstore.util.graphics.image.ThemeColors;
import com.galbelix.store.provider.dal.net.http.response.rank.RankResultResponse.RankResultData.ResultItemData;

public class RankItemView extends FocusItemView implements FocusItemView.OnItemFocusListener, View.OnKeyListener {

    private ASImageView iconView;//图标

    private ASTextView titleView;//标题

    private ASTextView scoreView;//评分

    private ASTextView rankView;//排名

    private ShadowLayout shadowLayout;//阴影

    private GonConstraintLayout layout;

    private ASRatingBarView ratingBar;

    /**
     * Set only by setData. The style methods read its index, so setData must run before the item
     * gains or loses focus.
     */
    private ResultItemData itemData;

    private RankResultListener resultListener;

    public RankItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflateContent(R.layout.rank_item_layout);
        setClickable(true);
        setFocusable(true);
        setClipChildren(false);
        setClipToPadding(false);
        setOnBaseItemViewListener(this);
        setOnKeyListener(this);

        rankView = findViewById(R.id.rank_item_index);
        rankView.setTypeface(FontUtils.INSTANCE.getTypeface());
        titleView = findViewById(R.id.rank_item_title);
        scoreView = findViewById(R.id.rank_item_score);
        iconView = findViewById(R.id.rank_item_icon);
        layout = findViewById(R.id.conta);
        ratingBar = findViewById(R.id.ratingView);
        shadowLayout = findViewById(R.id.item);
        shadowLayout.setRect(true);
        // The rounded radius goes on the second and third corner arguments. The icon background
        // below uses the first and fourth, so the two backgrounds round opposite corners.
        layout.setBackground(DrawableUtils.cornerDrawable(ResUtils.getColor(getContext(), R.color
                .color_262C35), 0, ThemeColors.getCornerRadius(), ThemeColors
                .getCornerRadius(), 0));

        iconView.setBackground(DrawableUtils.cornerDrawable(ResUtils.getColor(getContext(), R.color
                .color_item_bg), ThemeColors.getCornerRadius(), 0, 0, ThemeColors
                .getCornerRadius()));
    }

    @Override
    public void onFocusGained() {
        //设置为选中状态显示样式
        applyFocusedStyle();
        //评分文字开始滚动
        scoreView.startMarquee();

        // Passes this view along with its data, so the listener knows which cell took focus.
        if (resultListener != null) {
            resultListener.onRankItemSelected(itemData, this);
        }
        shadowLayout.showShadow(true);
    }

    @Override
    public void onFocusLost() {
        //还原为普通显示情况
        applyNormalStyle();
        //评分文字停止滚动
        scoreView.stopMarquee();
        shadowLayout.showShadow(false);
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled; key-up events fall through and return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    View focusView = FocusUtils.findFocusedChild(this);
                    if (focusView == null) return false;
                    // The focused child's parent is cast to RecyclerView, so this branch needs
                    // that child to sit directly in a RecyclerView.
                    RecyclerView recyclerView = (RecyclerView) focusView.getParent();
                    // 第一行向上时抖动提示
                    if (recyclerView.getChildAdapterPosition(focusView) == 0) {
                        AnimUtils.shakeVertical(v);
                        // Consuming the key keeps focus on the first item while the shake plays.
                        return true;
                    }
                    // On any other position the key is not consumed, so the normal focus search
                    // moves up.
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return FocusUtils.moveFocus(this, 0);
            }
        }
        return false;
    }

    @Override
    public boolean onRightKey() {
        AnimUtils.shakeHorizontal(this);
        return true;
    }


    //获焦状态
    private void applyFocusedStyle() {
        titleView.setTextColor(ResUtils.getColor(getContext(), R.color.color_FFFFFF));
        scoreView.setTextColor(ResUtils.getColor(getContext(), R.color.color_767E85));

        // Ranks 1 to 3 keep the badge colour that setData gave them, whatever the focus state.
        // Only rank 4 and below switch badge colour, for example rank 5 gets color_5C6975 when
        // focused and color_22262A otherwise.
        if (itemData.getIndex() > 3) {
            rankView.setBackground(DrawableUtils.cornerDrawable(ResUtils.getColor(getContext(), R.color
                            .color_5C6975), ResUtils.dp(10),
                    ResUtils.dp(10), ResUtils.dp(10), ResUtils.dp(10)));
        }
        layout.setBackground(DrawableUtils.cornerDrawable(ResUtils.getColor(getContext(), R.color
                .color_11EBFF), 0, ThemeColors.getCornerRadius(), ThemeColors
                .getCornerRadius(), 0));


    }

    //普通状态
    public void applyNormalStyle() {
        titleView.setTextColor(ResUtils.getColor(getContext(), R.color.color_8D969C));
        scoreView.setTextColor(ResUtils.getColor(getContext(), R.color.color_888C8F));
        // color_22262A is the same colour that setData uses for ranks above 3, so the badge
        // returns to its bound look.
        if (itemData.getIndex() > 3) {
            rankView.setBackground(DrawableUtils.cornerDrawable(ResUtils.getColor(getContext(), R.color
                            .color_22262A), ResUtils.dp(10),
                    ResUtils.dp(10), ResUtils.dp(10), ResUtils.dp(10)));
        }
        layout.setBackground(DrawableUtils.cornerDrawable(ResUtils.getColor(getContext(), R.color
                .color_262C35), 0, ThemeColors.getCornerRadius(), ThemeColors
                .getCornerRadius(), 0));


    }

    public void setData(ResultItemData data) {
        // A null item is ignored, and the previously bound data and styling stay in place.
        if (data == null) {
            return;
        }
        this.itemData = data;

        rankView.setText("");
        // Resets colours for a recycled view that may still show the focused style of its last
        // binding.
        applyNormalStyle();

        ratingBar.setRating(data.getScoreFloat());

        rankView.setGonWidth(60);
        rankView.setGonHeight(60);
        int index = data.getIndex();
        rankView.setBackground(null);
        rankView.setText(index + "");
        // Ranks 1, 2 and 3 each get their own badge colour. Every other index, including 0 or a
        // negative one, gets color_22262A.
        if (index == 1) {
            rankView.setBackground(DrawableUtils.cornerDrawable(ResUtils.getColor(getContext(), R.color
                            .color_E7B42E), ResUtils.dp(10),
                    ResUtils.dp(10), ResUtils.dp(10), ResUtils.dp(10)));
        } else if (index == 2) {
            rankView.setBackground(DrawableUtils.cornerDrawable(ResUtils.getColor(getContext(), R.color
                            .color_C7C7C7), ResUtils.dp(10),
                    ResUtils.dp(10), ResUtils.dp(10), ResUtils.dp(10)));
        } else if (index == 3) {
            rankView.setBackground(DrawableUtils.cornerDrawable(ResUtils.getColor(getContext(), R.color
                            .color_9E642D), ResUtils.dp(10),
                    ResUtils.dp(10), ResUtils.dp(10), ResUtils.dp(10)));
        } else {
            rankView.setBackground(DrawableUtils.cornerDrawable(ResUtils.getColor(getContext(), R.color.color_22262A), ResUtils.dp(10),
                    ResUtils.dp(10), ResUtils.dp(10), ResUtils.dp(10)));
        }

        titleView.setText(data.getTitle());
        scoreView.setText(data.getScore());

        String icon = data.getIconLong();
        // Preloads at dp(320) before load draws the icon with the theme corner radius.
        ImageLoader.preload(icon, ResUtils.dp(320));
        ImageLoader.load(icon, iconView, ThemeColors.getCornerRadius(), true, false, true, false);

    }

    @Override
    public boolean performItemClick() {
        // Without a jump config the click goes to FocusItemView's default handling.
        if (itemData != null && itemData.getJumpConfig() != null) {
            BrowserUtil.jump(getContext(), itemData.getJumpConfig().getLink());
            return true;
        }
        return super.performItemClick();
    }

    public void setRankResultListener(RankResultListener listener) {
        this.resultListener = listener;
    }

    /**
     * Called on every focus gain of a RankItemView that has this listener set.
     */
    public interface RankResultListener {
        void onRankItemSelected(ResultItemData data, RankItemView itemView);
    }
}
