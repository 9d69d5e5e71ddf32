/*
 * Draws one entry of the ranking-type list as a 320×90 item with centred title text. It has three
 * looks: focused, selected but unfocused (getSelected() == 1), and plain. Gaining focus, or being
 * clicked, applies the focused look and notifies the TypeItemSelectListener with this type. Moving
 * focus along the list therefore switches the ranking shown. setData picks the look from the
 * selected flag and the current focus.
 */
package com.galbelix.store.appstore.ui.Rank.rankitem;

import android.content.Context;
import android.view.Gravity;

import com.dalsaria.gonzalez.layout.GonConstraintLayout;
import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.ui.base.FocusItemView;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;
import com.galbelix.store.provider.dal.net.http.response.rank.RankTypeResponse.TypeData.TypeItemData;

public class RankTypeItemView extends FocusItemView implements FocusItemView
        .OnItemFocusListener {

    private ASTextView titleView;

    private TypeItemData typeItem;

    private GonConstraintLayout layout;

    private TypeItemSelectListener selectListener;


    public RankTypeItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflateContent(R.layout.rank_type_item_layout);
        setItemSize(320, 90);
        setClickable(true);
        setFocusable(true);
        setOnBaseItemViewListener(this);

        layout = findViewById(R.id.type_item_layout);
        titleView = findViewById(R.id.rank_type_title);
        titleView.setGonWidth(320);
        titleView.setGonHeight(90);
        titleView.setGravity(Gravity.CENTER);
        titleView.setGonTextSize(32);
        titleView.setTextColor(ResUtils.getColor(getContext(), R.color.color_545454));
    }

    @Override
    public void onFocusGained() {
        //获焦处理
        titleView.setTextColor(ResUtils.getColor(getContext(), R.color.color_FFFFFF));
        // Focused look: color_FFFFFF text on a round color_11EBFF background of radius dp(45).
        layout.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.color_11EBFF), ResUtils.dp(45)));

        //聚焦时通知监听者显示该类型下的数据
        if (selectListener != null) {
            // Fires on every focus gain, so the listener can be called again for a type it already
            // shows.
            selectListener.onTypeSelected(typeItem);
        }
    }

    @Override
    public void onFocusLost() {
        // 失去焦点时处理, 若无选中则恢复到未选中状态
        if (typeItem.getSelected() == 1) {
            titleView.setTextColor(ResUtils.getColor(getContext(), R.color.color_767777));
            layout.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.color_item_bg), ResUtils.dp(45)));
        } else {
            titleView.setTextColor(ResUtils.getColor(getContext(), R.color.color_545454));
            layout.setBackground(null);
        }
    }


    public void setData(TypeItemData data) {
        this.typeItem = data;
        titleView.setText(data.getTitle());

        //选中项按焦点状态刷新样式
        if (typeItem.getSelected() == 1) {
            // A selected item that is bound while it holds focus keeps the focused look; otherwise
            // it gets the selected look.
            if (hasFocus()) {
                onFocusGained();
            } else {
                onFocusLost();
            }
        } else {
            titleView.setTextColor(ResUtils.getColor(getContext(), R.color.color_545454));
            layout.setBackground(null);
        }
    }

    @Override
    public boolean performItemClick() {
        // Reapplies the focused look and notifies the listener again before the default click
        // handling.
        onFocusGained();
        return super.performItemClick();
    }

    /**
     * 设置类型选中listener
     */

    public void setRankTypeItemViewListener(TypeItemSelectListener listener) {
        this.selectListener = listener;
    }

    public interface TypeItemSelectListener {
        void onTypeSelected(TypeItemData data);
    }

}
