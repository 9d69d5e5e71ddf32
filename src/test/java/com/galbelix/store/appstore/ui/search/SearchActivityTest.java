package com.galbelix.store.appstore.ui.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galbelix.store.appstore.TvDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Search: the hot list, then the keyboard's keys narrow and widen the results from the store stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SearchActivityTest {

    private static TvDriver open() {
        TvDriver.store();
        return new TvDriver().start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
    }

    @Test
    public void keysSearchTheStoreAndBackWidensAgain() {
        TvDriver tv = open();
        List<String> hot = tv.texts();
        assertTrue(hot.toString(), hot.contains("Hot searches") && hot.contains("Cinema Box"));

        // The grid starts on G: four left is C, five right is H.
        tv.press("DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT", "DPAD_CENTER",
                "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER");
        List<String> ch = tv.texts();
        assertTrue(ch.toString(), ch.contains("CH") && ch.contains("Chess Master"));
        assertFalse(ch.toString(), ch.contains("Cinema Box"));

        tv.press("BACK");
        List<String> c = tv.texts();
        assertTrue(c.toString(), c.contains("Chess Master") && c.contains("Cinema Box"));
    }

    @Test
    public void aQueryWithNoMatchLeavesNoResults() {
        TvDriver tv = open();
        // Down from G is T; six right is Z, which no title holds.
        tv.press("DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER");
        List<String> texts = tv.texts();
        assertTrue(texts.toString(), texts.contains("No apps match \"Z\""));
        for (String title : new String[]{"Chess Master", "Cinema Box", "Sky Weather", "Turbo Racer"}) {
            assertFalse(texts.toString(), texts.contains(title));
        }
    }
}
