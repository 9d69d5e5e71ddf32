package com.galbelix.store.appstore.util.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.galbelix.store.appstore.util.graphics.image.ThemeColors;

/**
 * Backgrounds built in code; radii are in screen pixels.
 */
public class DrawableUtils {

    public static GradientDrawable createRoundDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** A plain rectangle of color. */
    public static GradientDrawable createDrawable(int color) {
        return createRoundDrawable(color, 0);
    }

    /** A rectangle of color with the theme's corner radius. */
    public static GradientDrawable createDrawable(Context context, int color) {
        return createRoundDrawable(color, ThemeColors.getCornerRadius());
    }

    /** One radius per corner: top-left, top-right, bottom-right, bottom-left. */
    public static GradientDrawable cornerDrawable(int color, float topLeft, float topRight, float bottomRight,
                                                  float bottomLeft) {
        return createRoundRect(color, color, topLeft, topRight, bottomRight, bottomLeft);
    }

    /** A left-to-right gradient from startColor to endColor, one radius per corner as above. */
    public static GradientDrawable createRoundRect(int startColor, int endColor, float topLeft, float topRight,
                                                   float bottomRight, float bottomLeft) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[] {startColor, endColor});
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(new float[] {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight,
            bottomLeft, bottomLeft});
        return drawable;
    }
}
