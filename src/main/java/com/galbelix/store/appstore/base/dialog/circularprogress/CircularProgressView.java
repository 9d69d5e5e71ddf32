/*
 * Draws a loading spinner: an animator sweeps a start angle from 0 to 360 degrees once a second,
 * without end, and each update stores the angle and redraws the view. onDraw then paints a
 * 270-degree arc from that angle. When setUseBgCircle(true) is set, the arc sits over a
 * translucent full circle. The animation runs only while the view is attached to a window.
 */
package com.galbelix.store.appstore.base.dialog.circularprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/** A spinning arc shown while something loads, over an optional faint full circle. */
public class CircularProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Linear and repeating every 1000 ms, so the arc turns at a steady 360 degrees per second with
     * no pause where 360 wraps back to 0.
     */
    private final ValueAnimator spin = ValueAnimator.ofFloat(0f, 360f);
    private int color = Color.WHITE;
    private boolean useBgCircle;
    private float angle;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        spin.setDuration(1000);
        spin.setRepeatCount(ValueAnimator.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        spin.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    public void setColorRes(int colorRes) {
        color = getContext().getColor(colorRes);
        invalidate();
    }

    public void setUseBgCircle(boolean useBgCircle) {
        this.useBgCircle = useBgCircle;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        spin.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops the updates, which would otherwise keep invalidating a view that
        // is no longer on screen.
        spin.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a tenth of the shorter side, but at least 2 px. A 100x60 view gets 6,
        // giving the oval (6, 6, 94, 54). A 15x15 view gets 2 rather than 1.5.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 10f);
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        if (useBgCircle) {
            // The circle uses the arc's colour at alpha 60 of 255.
            paint.setColor(Color.argb(60, Color.red(color), Color.green(color), Color.blue(color)));
            canvas.drawOval(oval, paint);
        }
        paint.setColor(color);
        canvas.drawArc(oval, angle, 270f, false, paint);
    }
}
