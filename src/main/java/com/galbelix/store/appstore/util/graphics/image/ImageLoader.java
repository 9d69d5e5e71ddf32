package com.galbelix.store.appstore.util.graphics.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galbelix.store.appstore.AppStoreApplication;

/**
 * Loads images with Glide. A placeholder of -1 (or 0) means none; a radius of ThemeColors.ROUNDED
 * means the theme's corner radius, 0 square corners.
 */
public class ImageLoader {

    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    private static RequestManager glide(Context context) {
        return Glide.with(context.getApplicationContext());
    }

    public static void load(String url, ImageView view) {
        load(url, view, -1);
    }

    public static void load(String url, ImageView view, int placeholder) {
        load(url, view, placeholder, null, 0);
    }

    public static void load(String url, ImageView view, int placeholder, ImageView.ScaleType scaleType, int radius) {
        if (view == null) {
            return;
        }
        if (scaleType != null) {
            view.setScaleType(scaleType);
        }
        RequestOptions options = new RequestOptions();
        if (placeholder > 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        if (radius != 0) {
            options = options.transform(new RoundedCorners(radius < 0 ? ThemeColors.getCornerRadius() : radius));
        }
        glide(view.getContext()).load(url).apply(options).into(view);
    }

    /** Rounds only the corners whose flag is set: top-left, top-right, bottom-right, bottom-left. */
    public static void load(String url, ImageView view, int radius, boolean topLeft, boolean topRight,
                            boolean bottomRight, boolean bottomLeft) {
        if (view == null) {
            return;
        }
        glide(view.getContext()).load(url)
            .transform(new GranularRoundedCorners(topLeft ? radius : 0, topRight ? radius : 0,
                bottomRight ? radius : 0, bottomLeft ? radius : 0))
            .into(view);
    }

    /** Decodes url at width x height and hands the bitmap to callback on the main thread. */
    public static void loadBitmap(String url, int width, int height, BitmapCallback callback) {
        glide(AppStoreApplication.getInstance()).asBitmap().load(url).into(new CustomTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onBitmap(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /** Fetches url into Glide's caches at size x size, so a later load shows at once. */
    public static void preload(String url, int size) {
        if (url == null || url.isEmpty()) {
            return;
        }
        glide(AppStoreApplication.getInstance()).load(url).preload(size, size);
    }

    /** Cancels a pending load into view and empties it. */
    public static void clear(ImageView view) {
        if (view == null) {
            return;
        }
        glide(view.getContext()).clear(view);
        view.setImageDrawable(null);
    }

    public static boolean isRoundedCorner() {
        return true;
    }

    public static boolean isAnimationEnabled() {
        return !AppStoreApplication.getInstance().isSimpleMode();
    }
}
