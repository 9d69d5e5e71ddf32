/*
 * Mixin for views that turns design-pixel values into screen pixels on the view's own layout. Each
 * default method casts this to View and forwards to one static helper; size, width, height and
 * margin first obtain MarginLayoutParams through params, change only the requested fields and set
 * the params back so the view lays out again, while padding works on the view's padding directly.
 * Integer.MIN_VALUE marks a side to leave as it is, which lets the single-side setters share the
 * four-side helpers.
 */
package com.galbelix.store.appstore.base.baseview;

import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.ScreenScaler;

/**
 * Sizes, margins and paddings given in 1920x1080 design pixels, set on a view's LayoutParams in
 * screen pixels. MATCH_PARENT and WRAP_CONTENT pass through unscaled. The AS views implement it.
 */
public interface Gon {
    /**
     * Implementers must be Views, or the cast in every default method throws ClassCastException.
     */
    default void setGonSize(int width, int height) {
        size((View) this, width, height);
    }

    default void setGonWidth(int width) {
        width((View) this, width);
    }

    default void setGonHeight(int height) {
        height((View) this, height);
    }

    default void setGonMargin(int left, int top, int right, int bottom) {
        margin((View) this, left, top, right, bottom);
    }

    default void setGonMarginLeft(int left) {
        margin((View) this, left, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    default void setGonMarginTop(int top) {
        margin((View) this, Integer.MIN_VALUE, top, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    default void setGonMarginRight(int right) {
        margin((View) this, Integer.MIN_VALUE, Integer.MIN_VALUE, right, Integer.MIN_VALUE);
    }

    default void setGonMarginBottom(int bottom) {
        margin((View) this, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, bottom);
    }

    default void setGonPaddingLeft(int left) {
        padding((View) this, left, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    default void setGonPaddingTop(int top) {
        padding((View) this, Integer.MIN_VALUE, top, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    default void setGonPaddingRight(int right) {
        padding((View) this, Integer.MIN_VALUE, Integer.MIN_VALUE, right, Integer.MIN_VALUE);
    }

    /**
     * Scaling -1 or -2 would give some other number that no longer means MATCH_PARENT or
     * WRAP_CONTENT, hence the check; y does the same with scaleY for vertical values.
     */
    static int x(int designPx) {
        return designPx == ViewGroup.LayoutParams.MATCH_PARENT || designPx == ViewGroup.LayoutParams.WRAP_CONTENT
            ? designPx : ScreenScaler.getInstance().scaleX(designPx);
    }

    static int y(int designPx) {
        return designPx == ViewGroup.LayoutParams.MATCH_PARENT || designPx == ViewGroup.LayoutParams.WRAP_CONTENT
            ? designPx : ScreenScaler.getInstance().scaleY(designPx);
    }

    /**
     * Reuses the view's params when they already carry margins; otherwise copies the existing
     * width and height into new MarginLayoutParams, or starts from WRAP_CONTENT both ways when the
     * view has none, and installs the result so later calls find it.
     */
    private static ViewGroup.MarginLayoutParams params(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return (ViewGroup.MarginLayoutParams) lp;
        }
        ViewGroup.MarginLayoutParams mlp = lp == null
            ? new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            : new ViewGroup.MarginLayoutParams(lp);
        view.setLayoutParams(mlp);
        return mlp;
    }

    static void size(View view, int width, int height) {
        ViewGroup.MarginLayoutParams lp = params(view);
        lp.width = x(width);
        lp.height = y(height);
        view.setLayoutParams(lp);
    }

    static void width(View view, int width) {
        ViewGroup.MarginLayoutParams lp = params(view);
        lp.width = x(width);
        view.setLayoutParams(lp);
    }

    static void height(View view, int height) {
        ViewGroup.MarginLayoutParams lp = params(view);
        lp.height = y(height);
        view.setLayoutParams(lp);
    }

    /** Integer.MIN_VALUE keeps that side as it is. */
    static void margin(View view, int left, int top, int right, int bottom) {
        // Margins skip the x and y check and are scaled like any other number. Example:
        // setGonMarginTop(20) passes MIN_VALUE for the other three sides, so only topMargin
        // changes.
        ViewGroup.MarginLayoutParams lp = params(view);
        if (left != Integer.MIN_VALUE) {
            lp.leftMargin = ScreenScaler.getInstance().scaleX(left);
        }
        if (top != Integer.MIN_VALUE) {
            lp.topMargin = ScreenScaler.getInstance().scaleY(top);
        }
        if (right != Integer.MIN_VALUE) {
            lp.rightMargin = ScreenScaler.getInstance().scaleX(right);
        }
        if (bottom != Integer.MIN_VALUE) {
            lp.bottomMargin = ScreenScaler.getInstance().scaleY(bottom);
        }
        view.setLayoutParams(lp);
    }

    static void padding(View view, int left, int top, int right, int bottom) {
        ScreenScaler s = ScreenScaler.getInstance();
        // Sides given as MIN_VALUE keep the view's current padding, which is already in screen
        // pixels and so is not scaled again.
        view.setPadding(left == Integer.MIN_VALUE ? view.getPaddingLeft() : s.scaleX(left),
            top == Integer.MIN_VALUE ? view.getPaddingTop() : s.scaleY(top),
            right == Integer.MIN_VALUE ? view.getPaddingRight() : s.scaleX(right),
            bottom == Integer.MIN_VALUE ? view.getPaddingBottom() : s.scaleY(bottom));
    }
}
