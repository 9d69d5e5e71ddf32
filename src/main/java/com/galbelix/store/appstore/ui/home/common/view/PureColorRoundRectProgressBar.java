/*
 * Draws a flat bar as two rounded rectangles with one paint and one radius. The back rectangle
 * covers the whole view. The front rectangle's right edge is at width * progress / max. The corner
 * radius is scaled from a 1920-wide design to the screen width.
 */
package com.galbelix.store.appstore.ui.home.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat progress bar: a rounded track in the back colour and, over it, the done part in the front
 * colour.
 */
public class PureColorRoundRectProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int backColor = 0xFFD8DDE3;
    private int frontColor = 0xFF2F7CF6;
    private float cornerR;
    private float progress;
    private float max = 100f;

    public PureColorRoundRectProgressBar(Context context) {
        super(context);
    }

    public PureColorRoundRectProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackColor(int color) {
        backColor = color;
        invalidate();
    }

    public void setFrontColor(int color) {
        frontColor = color;
        invalidate();
    }

    /** The corner radius in design pixels (1920 wide). */
    public void setCornerR(int radius) {
        // The radius scales with the screen width, not the view width. A radius of 10 on a 1280 px
        // wide screen gives 10 * 1280 / 1920 ≈ 6.67 px.
        cornerR = radius * getResources().getDisplayMetrics().widthPixels / 1920f;
        invalidate();
    }

    /** progress of max; values outside 0..max are clamped. */
    public void setProgress(float progress, float max) {
        // A max of zero or below falls back to 100, so onDraw never divides by zero.
        this.max = max <= 0 ? 100f : max;
        // Progress is clamped after max is chosen, so progress 80 with max 50 becomes 50.
        this.progress = Math.max(0f, Math.min(progress, this.max));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(backColor);
        canvas.drawRoundRect(rect, cornerR, cornerR, paint);
        // The rect is reused with its top and bottom kept. With width 300 and progress 25 of 100,
        // the right edge is 75.
        rect.right = getWidth() * progress / max;
        paint.setColor(frontColor);
        canvas.drawRoundRect(rect, cornerR, cornerR, paint);
    }
}
