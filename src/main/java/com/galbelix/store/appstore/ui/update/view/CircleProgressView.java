/*
 * Custom view that paints a download's state. While waiting it shows only a rounded background
 * colour; when paused, a paused icon; otherwise a pie wedge over a stretched backdrop image.
 * setProgress and setFocus store state and post an invalidate, so onDraw repaints from the fields.
 * setMax changes the divisor without invalidating, so a new max appears on the next redraw.
 * drawBackground both paints and leaves bounds as the square used by later drawing, so it has to
 * run before the icon or the arc.
 */
package com.galbelix.store.appstore.ui.update.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.dalsaria.phrike.aidl.entity.DownloadStatus;
import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASView;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;
import com.galbelix.store.appstore.util.graphics.image.ImageLoader;

public class CircleProgressView extends ASView {

    /**
     * Progress measured in units of max; onDraw turns it into a sweep angle.
     */
    int progress = 0;
    private int max = 100;
    private DownloadStatus status = DownloadStatus.idle;
    /**
     * Shared by every draw and overwritten by drawBackground each time, so it holds the centered
     * square only after that call.
     */
    RectF bounds = new RectF();
    Paint paint = new Paint();

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws res stretched over the whole view, then leaves bounds as a centered square of
     * ResUtils.dp(90). The paused icon and the progress arc are drawn into that square.
     */
    private void drawBackground(Canvas canvas, int res) {
        Bitmap backdrop = null;
        try {
            backdrop = BitmapFactory.decodeResource(getResources(), res);
        } catch (OutOfMemoryError e) {
        }
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = getWidth();
        bounds.bottom = getHeight();
        
        if (backdrop != null) {
            canvas.drawBitmap(backdrop, null, bounds, null);
        }
        int width = ResUtils.dp(90);
        int height = ResUtils.dp(90);

        bounds.left = (getWidth() - width) / 2;
        bounds.top = (getHeight() - height) / 2;
        bounds.right = bounds.left + width;
        bounds.bottom = bounds.top + height;
    }

    /**
     * Can be called from any thread, because postInvalidate only schedules the redraw instead of
     * drawing here.
     */
    public void setProgress(int progress, DownloadStatus status) {
        this.progress = progress;
        this.status = status;
        this.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (status) {
            case paused:
                // Clears any rounded background left by the waiting state, since the paused look
                // is drawn entirely onto the canvas.
                setBackground(null);
                ImageLoader.isRoundedCorner();
                drawBackground(canvas, R.drawable.ic_focus_normal);
                Bitmap icon = null;
                try {
                    // The icon is decoded again on every draw; an OutOfMemoryError skips the icon
                    // for that frame only.
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_download_paused);
                } catch (OutOfMemoryError e) {
                }
                if (icon != null) {
                    canvas.drawBitmap(icon, null, bounds, null);
                }

                break;
            case waiting:
                // Waiting draws nothing on the canvas; the state shows only as a background
                // drawable, with dp(16) corners when ImageLoader.isRoundedCorner() is true and
                // square corners otherwise.
                setBackground(DrawableUtils.createRoundDrawable(getContext().getResources().getColor(R.color.c5), ImageLoader.isRoundedCorner() ? ResUtils.dp(16) : 0));
                break;
            default:
                setBackground(null);
                ImageLoader.isRoundedCorner();
                drawBackground(canvas, R.drawable.ic_focus_normal);

                // A max of zero is ruled out before the division below, and a negative max skips
                // the arc entirely.
                if (max != 0) {
                    paint.setAntiAlias(true);
                    paint.setColor(getContext().getResources().getColor(R.color.c5));
                    if (max > 0) {
                        // The sweep is negative, so the wedge runs counter-clockwise from 12
                        // o'clock and covers the part not yet done. For example, progress 30 of
                        // max 100 gives 30*360/100-360 = -252 degrees. At full progress the sweep
                        // is 0 and no wedge is drawn.
                        canvas.drawArc(bounds, -90, progress * 360 / max - 360, true, paint);
                    }
                }
                break;
        }
    }

    /**
     * Only schedules a repaint from the current fields.
     */
    public void setFocus(boolean isFocus) {
        this.postInvalidate();
    }


    public void setMax(int max) {
        this.max = max;
    }
}
