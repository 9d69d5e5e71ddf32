/*
 * Builds a real row inside a plain Activity: a DataSource of three strings of one item type,
 * wrapped by WrappedAdapter. Idling the main looper lays the row out, and then FocusUtils is asked
 * about each child.
 */
package com.galbelix.store.appstore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.galbelix.store.appstore.base.baseview.ASHorizontalRecyclerView;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.common.adapter.DataSource;
import com.galbelix.store.appstore.common.adapter.WrappedAdapter;
import com.wangjie.seizerecyclerview.c_2;
import com.wangjie.seizerecyclerview.f.d_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The list edge rule: LEFT on a row's first item and RIGHT on its last are consumed, others pass. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class FocusUtilsTest {

    @Test
    public void keysPastTheEndsOfARowAreConsumed() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ASHorizontalRecyclerView row = new ASHorizontalRecyclerView(activity);
        DataSource<String> source = new DataSource<>();
        // Every item maps to type 1, the only type registered below.
        source.setItemTypeGetter(item -> 1);
        source.registerViewHolder(1, new d_2(activity) {
            @Override
            public c_2 a(ViewGroup parent) {
                // Each tile is focusable and 300 by 200 design pixels.
                ASTextView tile = new ASTextView(parent.getContext());
                tile.setFocusable(true);
                tile.setGonSize(300, 200);
                return new c_2(tile);
            }
        });
        source.setList(Arrays.asList("a", "b", "c"));
        source.attachToRecyclerView(row);
        row.setAdapter(WrappedAdapter.wrap(source));
        activity.setContentView(row);
        // Idling the main looper runs the pending layout; without it the row would have no
        // children to test.
        shadowOf(Looper.getMainLooper()).idle();

        // The qualifier's 960dp at xhdpi (density 2) gives a 1920-pixel-wide screen, so 300 design
        // pixels stay 300 and all three tiles fit as children.
        assertEquals(3, row.getChildCount());
        // design pixels of a 1920-wide design on a 1920-pixel screen
        assertEquals(300, row.getChildAt(0).getWidth());
        // LEFT is consumed on the first child and RIGHT on the last; on the middle child both
        // return false and pass on.
        assertTrue(FocusUtils.handleLeftKey(row.getChildAt(0)));
        assertFalse(FocusUtils.handleLeftKey(row.getChildAt(1)));
        assertFalse(FocusUtils.handleRightKey(row.getChildAt(1)));
        assertTrue(FocusUtils.handleRightKey(row.getChildAt(2)));
    }
}
