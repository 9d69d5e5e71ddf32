package com.galbelix.store.appstore.base.baseview;

import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.ScreenScaler;

/**
 * Sizes, margins and paddings given in 1920x1080 design pixels, set on a view's LayoutParams in
 * screen pixels. MATCH_PARENT and WRAP_CONTENT pass through unscaled.
 */
final class Gon {
    private Gon() {
    }

    static int x(int designPx) {
        return designPx == ViewGroup.LayoutParams.MATCH_PARENT || designPx == ViewGroup.LayoutParams.WRAP_CONTENT
            ? designPx : ScreenScaler.getInstance().scaleX(designPx);
    }

    static int y(int designPx) {
        return designPx == ViewGroup.LayoutParams.MATCH_PARENT || designPx == ViewGroup.LayoutParams.WRAP_CONTENT
            ? designPx : ScreenScaler.getInstance().scaleY(designPx);
    }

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
        view.setPadding(left == Integer.MIN_VALUE ? view.getPaddingLeft() : s.scaleX(left),
            top == Integer.MIN_VALUE ? view.getPaddingTop() : s.scaleY(top),
            right == Integer.MIN_VALUE ? view.getPaddingRight() : s.scaleX(right),
            bottom == Integer.MIN_VALUE ? view.getPaddingBottom() : s.scaleY(bottom));
    }
}
