// Stand-in for palaemon's leanback BaseGridView (obfuscated a_2), on androidx RecyclerView and GridLayoutManager.
package com.dalsaria.palaemon.leanback;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wangjie.seizerecyclerview.SeizeAdapter;

/** A grid list with column count, spacing, a selected position and a key intercept listener (b_2.c). */
public class a_2 extends RecyclerView {
    public interface b_2 {
        boolean c(KeyEvent event);
    }

    private final int orientation;
    private int horizontalSpacing;
    private int verticalSpacing;
    private boolean dispatchKeyWhenNotFindView;
    private boolean scrollHorizontalEnable = true;
    private int focusScrollStrategy;
    private b_2 keyInterceptListener;
    private int selectedPosition = NO_POSITION;

    public a_2(Context context, AttributeSet attrs, int orientation) {
        super(context, attrs);
        this.orientation = orientation;
        setLayoutManager(new GridLayoutManager(context, 1, orientation));
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull State state) {
                int position = parent.getChildAdapterPosition(view);
                int columns = getNumColumns();
                if (position == NO_POSITION) {
                    return;
                }
                // Spacing goes between items only: none before the first column or row.
                boolean firstColumn = position % columns == 0;
                boolean firstRow = position < columns;
                if (a_2.this.orientation == VERTICAL) {
                    outRect.left = firstColumn ? 0 : horizontalSpacing;
                    outRect.top = firstRow ? 0 : verticalSpacing;
                } else {
                    outRect.left = firstRow ? 0 : horizontalSpacing;
                    outRect.top = firstColumn ? 0 : verticalSpacing;
                }
            }
        });
    }

    public int getNumColumns() {
        return ((GridLayoutManager) getLayoutManager()).getSpanCount();
    }

    public void setNumColumns(int numColumns) {
        ((GridLayoutManager) getLayoutManager()).setSpanCount(Math.max(1, numColumns));
    }

    /** Same gap between items in both directions. */
    public void setItemSpacing(int spacing) {
        horizontalSpacing = spacing;
        verticalSpacing = spacing;
        invalidateItemDecorations();
    }

    public void setHorizontalSpacing(int spacing) {
        horizontalSpacing = spacing;
        invalidateItemDecorations();
    }

    public void setVerticalSpacing(int spacing) {
        verticalSpacing = spacing;
        invalidateItemDecorations();
    }

    public void setDispatchKeyWhenNotFindView(boolean dispatch) {
        dispatchKeyWhenNotFindView = dispatch;
    }

    public void setScrollHorizontalEnable(boolean enable) {
        scrollHorizontalEnable = enable;
    }

    public void setFocusScrollStrategy(int strategy) {
        focusScrollStrategy = strategy;
    }

    public void setOnKeyInterceptListener(b_2 listener) {
        keyInterceptListener = listener;
    }

    /** The adapter position of the child holding focus, or -1. */
    public int getSelectedPosition() {
        View focused = getFocusedChild();
        return focused == null ? NO_POSITION : getChildAdapterPosition(focused);
    }

    /**
     * Scrolls to position and, once it is laid out, gives its view focus if the list has the focus
     * or nothing has; a list without focus only moves its selection, as leanback's does.
     */
    public void setSelectedPosition(final int position) {
        selectedPosition = position;
        scrollToPosition(position);
        post(() -> {
            ViewHolder holder = findViewHolderForAdapterPosition(position);
            if (holder != null && (hasFocus() || getRootView().findFocus() == null)) {
                holder.itemView.requestFocus();
            }
        });
    }

    /**
     * As leanback's grid does: a one-line list leaves moves across its line (UP/DOWN in a row,
     * LEFT/RIGHT in a column) to the screen around it, so they reach the next row, not a neighbour.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        boolean across = orientation == HORIZONTAL
                ? direction == FOCUS_UP || direction == FOCUS_DOWN
                : direction == FOCUS_LEFT || direction == FOCUS_RIGHT;
        if (across && getNumColumns() == 1 && getParent() != null) {
            return getParent().focusSearch(focused, direction);
        }
        return super.focusSearch(focused, direction);
    }

    /** Focus given to the list itself goes to its selected item, as in leanback. */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        ViewHolder holder = selectedPosition == NO_POSITION ? null : findViewHolderForAdapterPosition(selectedPosition);
        if (holder != null && holder.itemView.requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        selectedPosition = getChildAdapterPosition(child);
    }

    /** As leanback's grid does: while the grid itself holds the focus, its first laid-out child takes it. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (isFocused() && getChildCount() > 0) {
            getChildAt(0).requestFocus();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (keyInterceptListener != null && keyInterceptListener.c(event)) {
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && wraps(event.getKeyCode())) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** On a wrapping list, the key past the last item selects the first one, and back. */
    private boolean wraps(int keyCode) {
        if (!(getAdapter() instanceof SeizeAdapter) || !((SeizeAdapter) getAdapter()).isWrapEnabled()) {
            return false;
        }
        int count = getAdapter().getItemCount();
        int selected = getSelectedPosition();
        boolean vertical = orientation == VERTICAL;
        int next = vertical ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_RIGHT;
        int previous = vertical ? KeyEvent.KEYCODE_DPAD_UP : KeyEvent.KEYCODE_DPAD_LEFT;
        if (count < 2 || selected == NO_POSITION) {
            return false;
        }
        if (keyCode == next && selected == count - 1) {
            setSelectedPosition(0);
            return true;
        }
        if (keyCode == previous && selected == 0) {
            setSelectedPosition(count - 1);
            return true;
        }
        return false;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return scrollHorizontalEnable && super.canScrollHorizontally(direction);
    }
}
