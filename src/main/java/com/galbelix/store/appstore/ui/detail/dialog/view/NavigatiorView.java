/*
 * Shows a row of equal indicator dots, one per item, and highlights the selected dot. setItemCount
 * builds the dots. onPositionChanged moves the highlight by finding dots through their tags, and
 * wraps any index outside the item range back into it.
 */
package com.galbelix.store.appstore.ui.detail.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASLinearLayout;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.ui.detail.dialog.view.navigator.NavigatorListener;

public class NavigatiorView extends ASLinearLayout implements NavigatorListener {
    /**
     * Zero until setItemCount gets a positive count; wrapIndex needs it to be non-zero.
     */
    private int count;
    public NavigatiorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void buildItems(int count) {
        if (count <= 0) {
            return;
        }

        // Clearing first means a repeated setItemCount replaces the dots rather than adding more.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            TextView item = new ASTextView(getContext());
            // onPositionChanged finds this dot by its tag.
            item.setTag("Navigatior-item-" + i);
            item.setBackground(ResUtils.getDrawable(getContext(), R.drawable.asdt_anchor_deselected));
            item.setScaleX(1f);
            item.setScaleY(1f);

            int width = ResUtils.dp(28);
            int height = ResUtils.scaleY(28);

            int margin = ResUtils.dp(20);
            // Only the gaps between dots get a margin.
            if(i == 0){
                margin = 0;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.leftMargin = margin;
            addView(item, params);
        }
    }

    // Wrap index to the range [0, count).
    private int wrapIndex(int index) {
        // Java's % keeps the sign of index, so -1 % 5 gives -1, which is corrected to 4; 7 wraps
        // to 2. With count 0 this throws ArithmeticException.
        int wrappedIndex = index % count;
        if (wrappedIndex < 0) {
            wrappedIndex += count;
        }
        return wrappedIndex;
    }

    @Override
    public void setItemCount(int count) {
        // A non-positive count is ignored and the old dots stay.
        if (count <= 0) return;
        this.count = count;
        buildItems(count);
    }

    @Override
    public void onPositionChanged(int from, int to) {
        // When from equals to, the dot is only selected; the first report from setSelectedPosition
        // comes in this form.
        if (from != to) {
            View oldSel = findViewWithTag("Navigatior-item-" + wrapIndex(from));
            if (oldSel != null) {
                oldSel.setBackground(ResUtils.getDrawable(getContext(), R.drawable.asdt_anchor_deselected));
            }
        }
        // If no dot has the tag, nothing is highlighted.
        View newSel = findViewWithTag("Navigatior-item-" + wrapIndex(to));
        if (newSel != null) {
            newSel.setBackground(ResUtils.getDrawable(getContext(), R.drawable.asdt_anchor_selected));
        }
    }
}
