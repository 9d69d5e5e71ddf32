/*
 * A focusable settings row whose look depends on an item type code. setItemData stores the item
 * and resets the title, value text, subtitle, switch and compound icons. It then applies per-type
 * setup: a switch for types 1 and 6, a trailing indicator for type 2, a leading and a trailing
 * indicator for type 8, a fixed subtitle for type 4, and no click or key handling for type 5.
 * Focus changes scale the row and swap its text colors, background, icon and trailing indicator.
 * Clicks and left/right key presses go to the listener set with setOnSettingItemListener. The
 * focus and key handlers read the type of data, so setItemData must run before the row can receive
 * those events.
 */
package com.galbelix.store.appstore.ui.setting.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.galbelix.store.appstore.base.baseview.ASConstraintLayout;
import com.galbelix.store.appstore.base.baseview.ASImageView;
import com.galbelix.store.appstore.base.baseview.ASLinearLayout;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.base.baseview.ext.shdow.ShadowLayout;
import com.galbelix.store.appstore.ui.setting.CommonSettingActivity;
import com.galbelix.store.appstore.util.AnimUtils;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;

public class SettingItemView extends ASLinearLayout implements View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener {
    private ASImageView icon;
    private ASTextView titleView;
    private ASTextView subtitleView;
    private ASTextView valueView;
    private ASImageView switchOnIcon;
    private ASImageView switchOffIcon;
    private ASConstraintLayout switchContainer;

    private ASConstraintLayout itemContainer;
    private ShadowLayout shadow;
    /**
     * Public field holding the item last bound by setItemData. The focus and key handlers read its
     * type, and both listener callbacks pass it on.
     */
    public CommonSettingActivity.SettingItem data;
    private ItemActionListener listener;
    /**
     * Chosen per type in setItemData and swapped in by onFocusChange. A type outside 1 to 10 keeps
     * the earlier values, and these fields start at 0.
     */
    private int unfocusedIconRes;
    private int focusedIconRes;

    public SettingItemView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Inflates the row layout into this view and sets this object as its own focus, click and key
     * listener, so those events arrive at the methods below.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(2131493078, this);
        setFocusable(true);
        setClickable(true);
        setClipChildren(false);
        setClipToPadding(false);
        setOnFocusChangeListener(this);
        setOnClickListener(this);
        setOnKeyListener(this);
        icon = findViewById(2131296618);
        titleView = findViewById(2131296620);
        subtitleView = findViewById(2131296637);
        valueView = findViewById(2131296640);
        switchContainer = findViewById(2131296859);
        switchOnIcon = findViewById(2131296585);
        switchOffIcon = findViewById(2131296586);
        itemContainer = findViewById(2131296827);
        shadow = findViewById(2131296829);
        shadow.setRect(true);
        // The unfocused background. onFocusChange restores the same color and 20 dp radius when
        // focus leaves.
        itemContainer.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), 2131034354), ResUtils.dp(20)));
    }

    /**
     * Sizes are design units scaled through ResUtils. The drawable passed as end goes on the
     * right side, since setCompoundDrawables takes left, top, right, bottom. Null clears that
     * side.
     */
    public void setCompoundIcons(ASTextView textView, Drawable start, Drawable end, int padding, int width, int height) {
        if (start != null) {
            // Width goes through dp but height goes through scaleY, so a 50 by 50 request does not
            // have to give a square drawable.
            start.setBounds(0, 0, ResUtils.dp(width), ResUtils.scaleY(height));
        }
        if (end != null) {
            end.setBounds(0, 0, ResUtils.dp(width), ResUtils.scaleY(height));
        }
        textView.setCompoundDrawablePadding(ResUtils.dp(padding));
        // Top and bottom are passed as null, so every call clears any drawable on those sides.
        textView.setCompoundDrawables(start, null, end, null);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Type 5 rows remove this click listener in setItemData, so this never runs for them.
            listener.onItemClick(this.data, this);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        shadow.showShadow(hasFocus);
        if (hasFocus) {
            // The same 1.03 factor is passed to scaleDown when focus leaves.
            AnimUtils.scaleUp(this, 1.03f);
            titleView.setTextColor(ResUtils.getColor(getContext(), 2131034219));
            subtitleView.setTextColor(ResUtils.getColor(getContext(), 2131034219));
            valueView.setTextColor(ResUtils.getColor(getContext(), 2131034219));
            // Types 2 and 8 show a trailing indicator that switches to its focused drawable; the
            // leading one set by setItemData (type 8's arrow) stays.
            if (data.getType() == 2 || data.getType() == 8) {
                setCompoundIcons(valueView, valueView.getCompoundDrawables()[0], ResUtils.getDrawable(getContext(), 2131165290), 0, 50, 50);
            }
            itemContainer.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), 2131034224), ResUtils.dp(20)));
            icon.setImageResource(focusedIconRes);
        } else {
            AnimUtils.scaleDown(this, 1.03f);
            titleView.setTextColor(ResUtils.getColor(getContext(), 2131034355));
            subtitleView.setTextColor(ResUtils.getColor(getContext(), 2131034355));
            valueView.setTextColor(ResUtils.getColor(getContext(), 2131034355));

            if (data.getType() == 2 || data.getType() == 8) {
                // Losing focus puts back the trailing drawable that setItemData first installed
                // for these types.
                setCompoundIcons(valueView, valueView.getCompoundDrawables()[0], ResUtils.getDrawable(getContext(), 2131165289), 0, 50, 50);
            }
            itemContainer.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), 2131034354), ResUtils.dp(20)));
            icon.setImageResource(unfocusedIconRes);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events count, so one press calls onItemKey once rather than again on
        // release.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int code = event.getKeyCode();
            // Left/right on items of type 2 and 8 are forwarded to the listener
            if (code == KeyEvent.KEYCODE_DPAD_LEFT || code == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (data.getType() == 2 || data.getType() == 8) {
                    if (listener != null) {
                        listener.onItemKey(this.data, this);
                    }
                }
            }
        }
        // Returning false leaves the event unconsumed, so default handling such as focus movement
        // still runs after the listener.
        return false;
    }

    public void setItemData(CommonSettingActivity.SettingItem data) {
        // Rebinding first resets the shared parts, so a reused row does not keep the earlier
        // type's switch, value visibility, subtitle text or compound icons.
        this.data = data;
        titleView.setText(data.getTitle());
        valueView.setText(data.getSubtitle());
        subtitleView.setText("");
        switchContainer.setVisibility(GONE);
        valueView.setVisibility(VISIBLE);
        setCompoundIcons(valueView, null, null, 0, 50, 50);
        switch (data.getType()) {
            case 1:
                valueView.setVisibility(GONE);
                // Switch types read their state from the subtitle, which must be non-null: the
                // switch is on when the subtitle equals one string resource. The value text is
                // hidden so that only the switch shows.
                setSwitchState(data.getSubtitle().equals(ResUtils.getString(2131624165)));
                unfocusedIconRes = 2131165384;
                focusedIconRes = 2131165385;
                break;
            case 2:
                unfocusedIconRes = 2131165343;
                focusedIconRes = 2131165344;
                // Type 2 has only a trailing indicator on the right, and onFocusChange swaps it
                // between its focused and unfocused drawables.
                setCompoundIcons(valueView, null, ResUtils.getDrawable(getContext(), 2131165289), 0, 50, 50);
                break;
            case 3:
                unfocusedIconRes = 2131165360;
                focusedIconRes = 2131165361;
                break;
            case 4://版本
                unfocusedIconRes = 2131165382;
                focusedIconRes = 2131165383;
                // Type 4 fills the subtitle with a fixed literal instead of item data.
                subtitleView.setText("v1.0.36");
                break;
            case 5:
                unfocusedIconRes = 2131165323;
                focusedIconRes = 2131165324;
                //禁止点击和按键事件
                setOnClickListener(null);
                // The focus listener stays set, so the row still highlights. Only the calls to the
                // item listener are cut off.
                setOnKeyListener(null);
                break;
            case 6:
                valueView.setVisibility(GONE);
                setSwitchState(data.getSubtitle().equals(ResUtils.getString(2131624165)));
                unfocusedIconRes = 2131165325;
                focusedIconRes = 2131165326;
                break;
            case 7:
                unfocusedIconRes = 2131165372;
                // Type 7 shares its focused icon resource with type 3, while its unfocused one
                // differs.
                focusedIconRes = 2131165361;
                break;
            case 8:
                unfocusedIconRes = 2131165374;
                focusedIconRes = 2131165373;
                // Type 8 places a leading drawable on the left and the trailing indicator on the
                // right, both sized at 50 by 50.
                setCompoundIcons(valueView, ResUtils.getDrawable(getContext(), 2131165287), ResUtils.getDrawable(getContext(), 2131165289), 0, 50, 50);
                break;
            case 9:
                unfocusedIconRes = 2131165386;
                focusedIconRes = 2131165387;
                break;
            case 10:
                unfocusedIconRes = 2131165368;
                focusedIconRes = 2131165369;
                break;
        }
        // Picks the icon for the current focus state, because a row rebound while already focused
        // gets no focus-change event.
        if (hasFocus()) {
            icon.setImageResource(focusedIconRes);
        } else {
            icon.setImageResource(unfocusedIconRes);
        }
    }

    /**
     * Replaces only the value text; icons, colors and switch state stay as they are.
     */
    public void setModeChange(String modeStr) {
        valueView.setText(modeStr);
    }

    public void setOnSettingItemListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void setSwitchState(boolean b) {
        // Any call shows the switch container, whatever the item type.
        if (switchContainer.getVisibility() != VISIBLE) {
            switchContainer.setVisibility(VISIBLE);
        }
        // A true state shows switchOffIcon, hides switchOnIcon and builds a background from one
        // pair of color resources. False reverses the icons and uses another pair.
        if (b) {
            switchOnIcon.setVisibility(GONE);
            switchOffIcon.setVisibility(VISIBLE);
            switchContainer.setBackground(DrawableUtils.createRoundRect(
                    ResUtils.getColor(getContext(), 2131034166),
                    ResUtils.getColor(getContext(), 2131034164),
                    ResUtils.dp(100),
                    ResUtils.dp(100),
                    ResUtils.dp(100),
                    ResUtils.dp(100)));
        } else {
            switchOnIcon.setVisibility(VISIBLE);
            switchOffIcon.setVisibility(GONE);
            switchContainer.setBackground(DrawableUtils.createRoundRect(
                    ResUtils.getColor(getContext(), 2131034170),
                    ResUtils.getColor(getContext(), 2131034173),
                    ResUtils.dp(100),
                    ResUtils.dp(100),
                    ResUtils.dp(100),
                    ResUtils.dp(100)));
        }
    }

    /**
     * Receives the bound item and the row. onItemKey fires only on left/right key-down for types 2
     * and 8 and carries no key code, so its arguments do not tell which direction was pressed.
     */
    public interface ItemActionListener {
        void onItemClick(CommonSettingActivity.SettingItem data, SettingItemView itemView);

        void onItemKey(CommonSettingActivity.SettingItem data, SettingItemView itemView);
    }
}
