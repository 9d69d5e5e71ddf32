/*
 * Draws a ring: a full circle in the track colour, then an arc in the progress colour. The arc
 * runs clockwise from the top and sweeps progress/max of 360 degrees. updateProgress and setFocus
 * use postInvalidate, so they may be called off the UI thread. The status is stored and returned
 * but plays no part in drawing.
 */
package com.galbelix.store.appstore.ui.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.phrike.aidl.entity.DownloadStatus;
import com.galbelix.store.appstore.R;

/**
 * The download ring of an install button: a track with an arc for the progress, drawn thicker
 * while the button has the focus.
 */
public class AppDetailCircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    private float progress;
    private DownloadStatus status = DownloadStatus.idle;
    private boolean focused;

    public AppDetailCircleProgressView(Context context) {
        this(context, null);
    }

    public AppDetailCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setMax(int max) {
        // onDraw draws the progress arc only when max is above zero.
        this.max = max;
        invalidate();
    }

    /** Progress against the maximum (100 unless set), and the download's status. */
    public void updateProgress(float progress, DownloadStatus status) {
        // Progress is clamped to 0..max, so the sweep never exceeds a full circle.
        this.progress = Math.max(0, Math.min(progress, max));
        this.status = status;
        postInvalidate();
    }

    public void setFocus(boolean focus) {
        this.focused = focus;
        postInvalidate();
    }

    public float getProgress() {
        return progress;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is the smaller side divided by 7 when focused or by 9 otherwise, at least 2
        // px. A 90 px view gives 10 px unfocused and about 12.9 px focused.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / (focused ? 7f : 9f));
        paint.setStrokeWidth(stroke);
        // The stroke is centred on the oval, so insetting by the whole stroke keeps it inside the
        // view.
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(getResources().getColor(R.color.detail_progress_track));
        canvas.drawArc(bounds, 0, 360, false, paint);
        if (max > 0) {
            paint.setColor(getResources().getColor(R.color.detail_progress));
            // The arc starts at -90 degrees, the top. Progress 25 of 100 sweeps 90 degrees.
            canvas.drawArc(bounds, -90, 360f * progress / max, false, paint);
        }
    }
}
