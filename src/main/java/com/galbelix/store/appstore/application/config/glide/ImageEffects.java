/*
 * Glide transformation that runs up to three steps in a fixed order on each loaded bitmap: an
 * optional blur by shrinking and re-enlarging, an optional grayscale redraw into a pooled bitmap,
 * then at most one shape crop. The five stored settings are also the identity of the
 * transformation: the disk cache key, equals and hashCode all derive from them, so Glide caches
 * each combination apart.
 */
package com.galbelix.store.appstore.application.config.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.galbelix.store.appstore.util.graphics.image.ThemeColors;

import java.security.MessageDigest;

/**
 * Glide transformation with the image effects of a view: blur (by scaling down by the radius and
 * back up), grayscale, rounded corners or a circle.
 */
public class ImageEffects extends BitmapTransformation {
    private final int blurRadius;
    private final boolean blur;
    private final boolean rounded;
    private final boolean grayscale;
    private final boolean circle;

    public ImageEffects(Context context, int blurRadius, boolean blur, boolean rounded, boolean grayscale,
                        boolean circle) {
        this.blurRadius = blurRadius;
        this.blur = blur;
        this.rounded = rounded;
        this.grayscale = grayscale;
        this.circle = circle;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = toTransform;
        // A radius of 0 or 1 skips the blur, and 0 would divide by zero below. Example: a 200x100
        // image with radius 4 shrinks to 50x25 and is stretched back to 200x100 with filtering,
        // which smears the detail; Math.max keeps a 3-pixel-wide image at 1 pixel instead of 0.
        if (blur && blurRadius > 1) {
            Bitmap small = Bitmap.createScaledBitmap(result, Math.max(1, result.getWidth() / blurRadius),
                Math.max(1, result.getHeight() / blurRadius), true);
            result = Bitmap.createScaledBitmap(small, result.getWidth(), result.getHeight(), true);
        }
        if (grayscale) {
            Bitmap gray = pool.get(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            new Canvas(gray).drawBitmap(result, 0, 0, paint);
            result = gray;
        }
        // Circle wins when both shape flags are set; the circle crop fits outWidth x outHeight,
        // while the rounded crop keeps the current size and takes its radius from ThemeColors.
        if (circle) {
            result = TransformationUtils.circleCrop(pool, result, outWidth, outHeight);
        } else if (rounded) {
            result = TransformationUtils.roundedCorners(pool, result, ThemeColors.getCornerRadius());
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Example key text: radius 4 with only blur on gives "ImageEffects4truefalsefalsefalse";
        // hashCode hashes the same text, so it agrees with equals.
        messageDigest.update(("ImageEffects" + blurRadius + blur + rounded + grayscale + circle).getBytes());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageEffects)) {
            return false;
        }
        ImageEffects other = (ImageEffects) o;
        return blurRadius == other.blurRadius && blur == other.blur && rounded == other.rounded
            && grayscale == other.grayscale && circle == other.circle;
    }

    @Override
    public int hashCode() {
        return ("ImageEffects" + blurRadius + blur + rounded + grayscale + circle).hashCode();
    }
}
