/*
 * Three-state download indicator like CircleProgressView, but without the stretched backdrop
 * image. When paused it draws only the icon; while waiting it only sets a rounded background;
 * other states draw the wedge for the remaining progress. setProgress stores the state and posts
 * an invalidate. onDraw then reads the fields and calls drawBackground first, so bounds is
 * centered before the icon or arc uses it.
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

public class ShareCircleProgressView extends ASView {

    /**
     * Progress in units of max, turned into a sweep angle in onDraw.
     */
    int progress = 0;
    private int max = 100;
    private DownloadStatus status = DownloadStatus.idle;
    /**
     * Reused each frame; it is valid only after drawBackground has positioned it.
     */
    RectF bounds = new RectF();
    Paint paint = new Paint();

    public ShareCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only positions bounds as a centered square of ResUtils.dp(90) and draws nothing. The
     * paused icon and the arc depend on it running first.
     */
    private void drawBackground(Canvas canvas, int res) {
        int width = ResUtils.dp(90);
        int height = ResUtils.dp(90);

        bounds.left = (getWidth() - width) / 2;
        bounds.top = (getHeight() - height) / 2;
        bounds.right = bounds.left + width;
        bounds.bottom = bounds.top + height;
    }

    /**
     * postInvalidate lets this run off the UI thread; the new values are drawn on the next onDraw.
     */
    public void setProgress(int progress, DownloadStatus status) {
        this.progress = progress;
        this.status = status;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (status) {
            case paused:
                // Removes any rounded background set while waiting, because the paused state is
                // drawn on the canvas.
                setBackground(null);
                ImageLoader.isRoundedCorner();
                drawBackground(canvas, R.drawable.ic_focus_normal);
                Bitmap icon = null;
                try {
                    // An OutOfMemoryError while decoding only leaves the icon out of this frame;
                    // the next draw tries again.
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_download_paused);
                } catch (OutOfMemoryError e) {
                }
                if (icon != null) {
                    canvas.drawBitmap(icon, null, bounds, null);
                }
                break;
            case waiting:
                // The waiting state paints only this background, using dp(16) corners when rounded
                // corners are enabled and 0 otherwise.
                setBackground(DrawableUtils.createRoundDrawable(getContext().getResources().getColor(R.color.c5), ImageLoader.isRoundedCorner() ? ResUtils.dp(16) : 0));
                break;
            default:
                setBackground(null);
                ImageLoader.isRoundedCorner();
                drawBackground(canvas, R.drawable.ic_focus_normal);
                // Zero max is ruled out before dividing, and a negative max draws no arc.
                if (max != 0) {
                    paint.setAntiAlias(true);
                    paint.setColor(getContext().getResources().getColor(R.color.c5));
                    if (max > 0) {
                        // A negative sweep fills the unfinished part counter-clockwise from the
                        // top. For example, 75 of 100 gives 270-360 = -90, a quarter wedge, and
                        // 100 of 100 gives 0, so nothing is drawn.
                        canvas.drawArc(bounds, -90, progress * 360 / max - 360, true, paint);
                    }
                }
                break;
        }
    }

    /**
     * Only posts a repaint of the current state.
     */
    public void setFocus(boolean isFocus) {
        postInvalidate();
    }


    public void setMax(int max) {
        this.max = max;
    }
}
