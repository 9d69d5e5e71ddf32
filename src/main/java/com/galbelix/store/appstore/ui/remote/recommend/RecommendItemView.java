/*
 * A focusable recommendation tile with an icon, a title and a shadow. It registers itself as its
 * own focus listener, so focus changes arrive in onFocusGained and onFocusLost. Those two mirror
 * each other, switching the shadow, title marquee, title colour and zoom together. Left and right
 * key presses are handed to FocusUtils.
 */
package com.galbelix.store.appstore.ui.remote.recommend;

import android.content.Context;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASImageView;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.base.baseview.ext.shdow.ShadowLayout;
import com.galbelix.store.appstore.util.AnimUtils;
import com.galbelix.store.appstore.util.FocusUtils;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.ui.base.FocusItemView;

public class RecommendItemView
        extends FocusItemView
        implements FocusItemView.OnItemFocusListener {
    public ASTextView titleView;
    private ShadowLayout shadowLayout;
    public ASImageView iconView;

    public RecommendItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflateContent(R.layout.item_view_recommend);
        // Clipping is turned off so children, such as the shadow, may draw outside the tile's
        // bounds.
        setClipChildren(false);
        setClipToPadding(false);
        setOnBaseItemViewListener(this);
        iconView = findViewById(2131296592);
        titleView = findViewById(R.id.title_view);
        shadowLayout = findViewById(R.id.shadow_layout);
        shadowLayout.setRect(true);
    }

    /**
     * Mirror of onFocusLost; keep the two in step.
     */
    @Override
    public void onFocusGained() {
        shadowLayout.showShadow(true);
        titleView.startMarquee();
        titleView.setTextColor(ResUtils.getColor(getContext(),
                R.color.common_application));
        AnimUtils.zoomIn(this);
    }

    @Override
    public void onFocusLost() {
        shadowLayout.showShadow(false);
        titleView.stopMarquee();
        titleView.setTextColor(ResUtils.getColor(getContext(),
                R.color.textColorFirstNew));
        AnimUtils.zoomOut(this);
    }

    /**
     * The FocusUtils result is returned unchanged as this key's handled flag.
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
