/*
 * Builds thumbnails of local images and videos away from the main thread and returns each one to
 * its callback on the main thread. load queues the work on one shared background thread and, by
 * type, takes either a video frame or a downsampled image decode. It then posts the bitmap back
 * through a main-thread Handler, or null on any failure.
 */
package com.galbelix.store.appstore.ui.remote.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Makes small thumbnails of local images and videos on a worker thread and hands them back on
 * the main thread (null when the file cannot be decoded).
 */
public class ThumbnailImageWorker {
    public enum ImageType {
        local_img, local_video
    }

    public interface Callback {
        void onThumbnail(String path, Bitmap bitmap);
    }

    /**
     * A single thread, so loads run one at a time in the order they were queued.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void load(final String path, final ImageType type, final int size, final Callback callback) {
        executor.execute(() -> {
            Bitmap bitmap = null;
            try {
                // Videos use the system's mini thumbnail and ignore size. Throwable is caught so
                // that any error, including OutOfMemoryError, still ends in a null callback.
                bitmap = type == ImageType.local_video
                        ? ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND)
                        : decodeImage(path, size);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            final Bitmap result = bitmap;
            mainHandler.post(() -> callback.onThumbnail(path, result));
        });
    }

    /** Decodes with the largest power-of-two sample that keeps both sides at least size pixels. */
    private static Bitmap decodeImage(String path, int size) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(path)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        // Example: a 4000x3000 image with size 400 moves to sample 2, then to sample 4. At 8 the
        // height would be 375, below 400, so the image decodes at 1000x750. A size of 0 or less
        // keeps sample 1.
        while (size > 0 && options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
