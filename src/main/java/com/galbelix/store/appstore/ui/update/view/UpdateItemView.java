/*
 * List item for an app update that shows an icon and a title, with a highlight that follows focus.
 * It registers itself as its own focus listener. On low-performance devices, gaining focus sets
 * the focused colours at once; elsewhere it runs a 300 ms fade from 0.2 to 1 that repaints the
 * highlight on every frame. Losing focus cancels that fade, restores the unfocused colours and
 * hides the shadow, which shows again only if an animation ends while the item is still focused.
 */
package com.galbelix.store.appstore.ui.update.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;

import com.galbelix.store.appstore.AppStoreApplication;
import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASImageView;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.base.baseview.ASView;
import com.galbelix.store.appstore.base.baseview.ext.shdow.ShadowLayout;
import com.galbelix.store.appstore.base.baseview.anim.FadeAnimator;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;
import com.galbelix.store.appstore.util.graphics.image.ImageLoader;
import com.galbelix.store.appstore.util.graphics.image.ThemeColors;
import com.galbelix.store.appstore.ui.base.FocusItemView;
import com.galbelix.store.provider.common.util.StringUtils;

public class UpdateItemView extends FocusItemView implements FocusItemView.OnItemFocusListener {
    private ShadowLayout shadowLayout;
    public ASImageView iconView;
    public ASTextView titleView;
    private ASView focusView;
    private FadeAnimator animatorHelper;

    public UpdateItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflateContent(R.layout.update_item_view);
        // Registers this view for its own onFocusGained and onFocusLost callbacks below.
        setOnBaseItemViewListener(this);
        shadowLayout = findViewById(R.id.view_shadow);
        iconView = findViewById(R.id.iconView);
        titleView = findViewById(R.id.titleView);
        titleView.setTextColor(ResUtils.getColor(getContext(), R.color.c25));
        shadowLayout.setRect(true);
        focusView = findViewById(R.id.view_crop);
        // Starts in the unfocused colour c8, the same drawable that onFocusLost and the unfocused
        // animation branch restore.
        focusView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.c8), ThemeColors.getCornerRadius()));
    }

    private void setIcon(Bitmap bitmap) {
        if (null == bitmap) {
            // A null bitmap from the URL load falls back to the placeholder icon.
            iconView.setImageResource(R.drawable.holder_appicon);
        } else {
            iconView.setImageBitmap(bitmap);
        }
    }

    private void onFocusAnimationUpdate(ValueAnimator valueAnimator) {
        // Checked on every frame because focus can leave during the fade; such a frame resets to
        // the unfocused colours instead of continuing.
        if (isItemFocused()) {
            float fraction = (float) valueAnimator.getAnimatedValue();
            // The title changes colour once the fraction passes 0.5, partway through the 0.2-to-1
            // fade.
            if (fraction > 0.5f) {
                titleView.setTextColor(ResUtils.getColor(getContext(), R.color.c34));
            }
            // The animated fraction scales the alpha of c12, so the highlight fades in from 20% to
            // full strength.
            focusView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.applyAlpha(fraction, ResUtils.getColor(getContext(), R.color.c12)), ThemeColors.getCornerRadius()));
        } else {
            focusView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.c8), ThemeColors.getCornerRadius()));
            titleView.setTextColor(ResUtils.getColor(getContext(), R.color.c25));
        }
    }

    public void clearIcon() {
        ImageLoader.clear(iconView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void loadIcon(String logo, String appUrl) {
        if (!StringUtils.isBlank(logo)) {
            // Preloads the logo at dp(320) before binding it to the icon view.
            ImageLoader.preload(logo, ResUtils.dp(320));
            ImageLoader.load(logo, iconView, -1);
        } else {
            // With no logo, a bitmap is loaded from the app URL at dp(320) by scaleY(180) and
            // passed to setIcon, which also handles null.
            ImageLoader.loadBitmap(appUrl, ResUtils.dp(320), ResUtils.scaleY(180), bitmap -> setIcon(bitmap));
        }
    }

    @Override
    public void onFocusGained() {
        // Low-performance devices skip the animation and get the final focused colours
        // immediately.
        if (AppStoreApplication.getInstance().isLowPerformance()) {
            titleView.setTextColor(ResUtils.getColor(getContext(), R.color.c34));
            focusView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.c12), ThemeColors.getCornerRadius()));
        } else {
            FadeAnimator fadeAnimator = FadeAnimator.ofFloat(0.2f, 1f);
            fadeAnimator.setDuration(300L);
            fadeAnimator.addUpdateListener(animation -> this.onFocusAnimationUpdate(animation));
            fadeAnimator.start();
            // Kept so that onFocusLost can cancel the fade.
            animatorHelper = fadeAnimator;
        }
    }

    @Override
    public void onFocusLost() {
        // Cancelled first so the fade sends no more update frames after the reset below.
        FadeAnimator.cancel(animatorHelper);
        focusView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.c8), ThemeColors.getCornerRadius()));
        titleView.setTextColor(ResUtils.getColor(getContext(), R.color.c25));
        shadowLayout.setShadowVisible(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The shadow shows only if focus is still held when the animation finishes.
        shadowLayout.setShadowVisible(isItemFocused());
    }


}
