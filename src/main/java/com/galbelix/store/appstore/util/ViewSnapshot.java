package com.galbelix.store.appstore.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Draws a view as it is on screen into a drawable, for overlays that show the view again.
 */
public final class ViewSnapshot {
    private ViewSnapshot() {
    }

    /** A transparent drawable when the view has no size yet. */
    public static Drawable capture(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return new ColorDrawable(0);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDrawable(view.getResources(), bitmap);
    }
}
