/*
 * Frame that paints a blurred, translucent dark rounded rectangle behind its children while the
 * shadow flag is on. All the visibility setters end in setShadowVisible, which stores the flag and
 * redraws only when it changes; dispatchDraw reads the flag and the square setting on each draw.
 */
package com.galbelix.store.appstore.base.baseview.ext.shdow;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.galbelix.store.appstore.base.baseview.ASFrameLayout;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.graphics.image.ThemeColors;

/**
 * A frame that draws a soft shadow around its content while the shadow is on (a focused card).
 * setShadowVisible, setFocused, showShadow and setShadowEnabled are one switch. setRect(true)
 * gives the shadow square corners instead of the theme's rounded ones.
 */
public class ShadowLayout extends ASFrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean shadowVisible;
    private boolean square;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        // BlurMaskFilter is not drawn on hardware-accelerated canvases, so the frame renders on a
        // software layer; the paint is black at alpha 150 of 255 with a blur of ResUtils.dp(16).
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setColor(Color.argb(150, 0, 0, 0));
        paint.setMaskFilter(new BlurMaskFilter(ResUtils.dp(16), BlurMaskFilter.Blur.NORMAL));
    }

    public void setRect(boolean rect) {
        square = rect;
        invalidate();
    }

    public void setShadowVisible(boolean visible) {
        if (shadowVisible != visible) {
            shadowVisible = visible;
            invalidate();
        }
    }

    public void setFocused(boolean focused) {
        setShadowVisible(focused);
    }

    public void showShadow(boolean show) {
        setShadowVisible(show);
    }

    public void setShadowEnabled(boolean enabled) {
        setShadowVisible(enabled);
    }

    /** Margins in design pixels. */
    public void setLayoutMargins(int left, int top, int right, int bottom) {
        setGonMargin(left, top, right, bottom);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The shadow is painted before super.dispatchDraw so the children cover it. The rectangle
        // is inset ResUtils.dp(4) on the sides and twice that at the top but reaches the bottom
        // edge, so the blur shows mostly below the card; with dp(4) = 4 on a 200x100 frame it is
        // (4, 8, 196, 100).
        if (shadowVisible) {
            float inset = ResUtils.dp(4);
            rect.set(inset, inset * 2, getWidth() - inset, getHeight());
            float radius = square ? 0 : ThemeColors.getCornerRadius();
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        super.dispatchDraw(canvas);
    }
}
