/*
 * Draws a row of stars. Each star is a square as tall as the content area, and the stars are laid
 * left to right with a gap between them. Every star is drawn grey first, then the yellow star is
 * drawn over it, clipped to the star's filled fraction. The setters clamp or convert their values
 * and invalidate, so onDraw only reads stored state. Stars use the drawables when they are set;
 * otherwise a star path is built with one shared paint.
 */
package com.galbelix.store.appstore.ui.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.galbelix.store.appstore.base.baseview.ASView;
import com.galbelix.store.appstore.util.ResUtils;

/**
 * A row of starSum stars (5 unless set), the first rating of them yellow (a fraction shows part of
 * a star). Stars are as high as the view, distance design pixels apart; without star drawables
 * they are drawn as grey and yellow five-point stars.
 */
public class ASRatingBarView extends ASView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One path is reused for every star that has no drawable. It is reset before each star is
     * built.
     */
    private final Path star = new Path();
    private int starSum = 5;
    private float rating;
    private int distance;
    private Drawable starGrey;
    private Drawable starYellow;

    public ASRatingBarView(Context context) {
        this(context, null);
    }

    public ASRatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRating(float rating) {
        // The rating is clamped to 0..starSum, so 7 with five stars becomes 5 and -1 becomes 0.
        // onDraw relies on this range.
        this.rating = Math.max(0, Math.min(starSum, rating));
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    public void setStarSum(int starSum) {
        // There is at least one star. setRating runs again so a rating above the new count is cut
        // down: 4.5 with starSum 3 becomes 3.
        this.starSum = Math.max(1, starSum);
        setRating(rating);
    }

    public void setStarGrey(int drawableRes) {
        starGrey = getContext().getDrawable(drawableRes);
        invalidate();
    }

    public void setStarYellow(int drawableRes) {
        starYellow = getContext().getDrawable(drawableRes);
        invalidate();
    }

    /** Gap between stars in design pixels. */
    public void setDistance(int distance) {
        // The gap is stored already converted, so onDraw adds it straight to pixel positions.
        this.distance = ResUtils.dp(distance);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The star side is the content height. With no height left after padding, nothing is
        // drawn.
        int size = getHeight() - getPaddingTop() - getPaddingBottom();
        if (size <= 0) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < starSum; i++) {
            // With size 40 and distance 8, star i starts at left + 48 * i.
            int x = left + i * (size + distance);
            drawStar(canvas, starGrey, Color.GRAY, x, top, size);
            // Star i is filled by rating - i, clamped to 0..1. With rating 3.5, stars 0 to 2 get
            // 1, star 3 gets 0.5 and star 4 gets 0.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.save();
                // The clip shows only the left size * fill pixels of the yellow star, for example
                // 20 of 40 at fill 0.5. save and restore keep this clip from reaching the next
                // star.
                canvas.clipRect(x, top, x + size * fill, top + size);
                drawStar(canvas, starYellow, Color.rgb(255, 193, 7), x, top, size);
                canvas.restore();
            }
        }
    }

    private void drawStar(Canvas canvas, Drawable drawable, int color, int x, int y, int size) {
        if (drawable != null) {
            // A drawable is stretched to the square box of the star.
            drawable.setBounds(x, y, x + size, y + size);
            drawable.draw(canvas);
            return;
        }
        star.reset();
        float cx = x + size / 2f;
        float cy = y + size / 2f;
        // The ten vertices alternate between outer radius size/2 and inner radius size/4.6, 36
        // degrees apart. They start at -90 degrees, so the first point is at the top.
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? size / 2f : size / 4.6f;
            float px = cx + (float) (r * Math.cos(angle));
            float py = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(px, py);
            } else {
                star.lineTo(px, py);
            }
        }
        star.close();
        paint.setColor(color);
        canvas.drawPath(star, paint);
    }
}
