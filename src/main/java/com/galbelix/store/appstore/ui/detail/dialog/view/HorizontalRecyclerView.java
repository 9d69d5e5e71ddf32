package com.galbelix.store.appstore.ui.detail.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list that keeps the focus itself and moves its selected item with LEFT and RIGHT,
 * one item a press, scrolling it into view.
 */
public class HorizontalRecyclerView extends RecyclerView {
    private int selectedPosition;

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setFocusable(true);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        scrollToPosition(position);
    }

    /** Called when the selected item changes; subclasses pass it on. */
    public void notifyPositionChanged(int from, int to) {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && getAdapter() != null) {
            int count = getAdapter().getItemCount();
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (selectedPosition > 0) {
                    setSelectedPosition(selectedPosition - 1);
                }
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (selectedPosition < count - 1) {
                    setSelectedPosition(selectedPosition + 1);
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
