package com.galbelix.store.appstore.ui.remote.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A received file's icon: a type drawable, or the thumbnail of an image or video once
 * {@link ThumbnailImageWorker} has made it ({@link #thumbnailLoaded} then turns true).
 */
public class UploadFileIconTile extends ImageView {
    public boolean thumbnailLoaded;
    private String thumbnailPath;

    public UploadFileIconTile(Context context) {
        super(context);
    }

    public UploadFileIconTile(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the bitmap; null forgets the thumbnail (and any load still running for this tile). */
    public void setThumbnail(Bitmap bitmap) {
        thumbnailLoaded = bitmap != null;
        if (bitmap == null) {
            thumbnailPath = null;
        } else {
            setImageBitmap(bitmap);
        }
    }

    public void loadThumbnail(final String path, ThumbnailImageWorker.ImageType type) {
        thumbnailPath = path;
        int size = Math.max(getLayoutParams() != null ? getLayoutParams().width : 0, 0);
        ThumbnailImageWorker.load(path, type, size, (loadedPath, bitmap) -> {
            // A tile reused for another file meanwhile keeps what it shows now.
            if (bitmap != null && loadedPath.equals(thumbnailPath)) {
                setThumbnail(bitmap);
            }
        });
    }
}
