/*
 * Shows ImagePreviewLauncher's preview dialog over a bare activity with three image names,
 * starting at index 1. The test checks that D-pad LEFT and RIGHT move the selected image and the
 * dot row together and stop at both ends. press() sends a down/up pair and idles the main looper,
 * so selection and dot changes are applied before the next assertion. selectedDot() finds the
 * single dot whose background came from the selected drawable.
 */
package com.galbelix.store.appstore.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.ui.detail.dialog.view.NavigateableHorRecyclerView;
import com.galbelix.store.appstore.ui.detail.preview.ImagePreviewLauncher;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ImagePreviewTest {
    /**
     * Kept as a field so press() and selectedDot() reach the dialog shown by the test.
     */
    private Dialog dialog;

    @Test
    public void leftAndRightMoveBetweenImagesAndDots() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the list length, three, and the start index 1 matter to the assertions.
        dialog = ImagePreviewLauncher.with(activity).show(1, Arrays.asList("a.png", "b.png", "c.png"));
        shadowOf(Looper.getMainLooper()).idle();
        NavigateableHorRecyclerView list = dialog.findViewById(R.id.detail_preview_list);
        assertEquals(1, list.getSelectedPosition());
        assertEquals(1, selectedDot());
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(2, list.getSelectedPosition());
        assertEquals(2, selectedDot());
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        // RIGHT at index 2, the last, leaves the selection at 2 instead of wrapping to 0.
        assertEquals("the last image stays", 2, list.getSelectedPosition());
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        // Two LEFT presses from 2 reach 0, the first image.
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, list.getSelectedPosition());
        assertEquals(0, selectedDot());
    }

    private void press(int code) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        // Idling after each pair applies posted selection updates before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The one dot drawn as selected. */
    private int selectedDot() {
        int found = -1;
        // Loops over exactly three dots to match the three images, finding each by its tag with
        // the index appended.
        for (int i = 0; i < 3; i++) {
            int res = shadowOf(dialog.findViewById(R.id.detail_preview_dots).findViewWithTag("Navigatior-item-" + i)
                    .getBackground()).getCreatedFromResId();
            if (res == R.drawable.asdt_anchor_selected) {
                // Fails on a second selected dot, so the method returns one index or -1 when none
                // is selected.
                assertEquals("one selected dot", -1, found);
                found = i;
            }
        }
        return found;
    }
}
