package com.galbelix.store.appstore.util;

import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The edge rule of the lists: a D-pad key that would take focus past the first or last item of a
 * list (or to nothing at all) is consumed and the item shakes. Every key method returns true when
 * the key must be consumed, false when focus may move on.
 */
public class FocusUtils {

    public static boolean handleLeftKey(View view) {
        return handleKey(view, View.FOCUS_LEFT);
    }

    public static boolean handleRightKey(View view) {
        return handleKey(view, View.FOCUS_RIGHT);
    }

    public static boolean handleUpKey(View view) {
        return handleKey(view, View.FOCUS_UP);
    }

    public static boolean handleDownKey(View view) {
        return handleKey(view, View.FOCUS_DOWN);
    }

    /** The focused view inside root, or null. */
    public static View findFocusedChild(ViewGroup root) {
        return root == null ? null : root.findFocus();
    }

    /**
     * Moves focus from the focused view inside view, direction 0 down, 1 up, 2 left, 3 right. At an
     * edge the view shakes. Returns true when the key is used either way.
     */
    public static boolean moveFocus(View view, int direction) {
        int[] directions = {View.FOCUS_DOWN, View.FOCUS_UP, View.FOCUS_LEFT, View.FOCUS_RIGHT};
        int focusDirection = directions[Math.max(0, Math.min(3, direction))];
        if (handleKey(view, focusDirection)) {
            return true;
        }
        View focused = view.findFocus() != null ? view.findFocus() : view;
        View next = focused.focusSearch(focusDirection);
        return next != null && next.requestFocus(focusDirection);
    }

    private static boolean handleKey(View view, int direction) {
        if (view == null || !isEdge(view, direction)) {
            return false;
        }
        if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
            AnimUtils.shakeHorizontal(view);
        } else {
            AnimUtils.shakeVertical(view);
        }
        return true;
    }

    /** True when no item or view lies beyond view in that direction. */
    static boolean isEdge(View view, int direction) {
        View item = view;
        ViewParent parent = view.getParent();
        while (parent instanceof View && !(parent instanceof RecyclerView)) {
            item = (View) parent;
            parent = parent.getParent();
        }
        if (parent instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) parent;
            if (list.getLayoutManager() instanceof LinearLayoutManager && list.getAdapter() != null) {
                LinearLayoutManager lm = (LinearLayoutManager) list.getLayoutManager();
                int span = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
                int position = list.getChildAdapterPosition(item);
                int count = list.getAdapter().getItemCount();
                boolean vertical = lm.getOrientation() == RecyclerView.VERTICAL;
                // "along" runs with the list, "across" over its span (columns of a vertical grid).
                boolean along = vertical ? direction == View.FOCUS_UP || direction == View.FOCUS_DOWN
                    : direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT;
                boolean backward = direction == View.FOCUS_UP || direction == View.FOCUS_LEFT;
                if (position != RecyclerView.NO_POSITION) {
                    if (along) {
                        return backward ? position < span : position / span == (count - 1) / span;
                    }
                    if (span > 1) {
                        return backward ? position % span == 0 : position % span == span - 1 || position == count - 1;
                    }
                }
            }
        }
        View root = view.getRootView();
        View focused = view.findFocus() != null ? view.findFocus() : view;
        return !(root instanceof ViewGroup)
            || FocusFinder.getInstance().findNextFocus((ViewGroup) root, focused, direction) == null;
    }
}
