package com.galbelix.store.appstore.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/** A picture of a view as it is drawn now. */
public class ViewSnapshot {

    /** The view drawn into a bitmap of its size; null when it has no size yet. */
    public static Drawable capture(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDrawable(view.getResources(), bitmap);
    }
}
