/*
 * Starts the launcher against the local StoreServer and checks that the home rows show store
 * categories and cards. It also checks that OK on a card sends one report to the server, and that
 * an unreachable server shows the no-data view until a retry succeeds after the server returns.
 * The second test points RequestFactory at the URL of a server that has just been stopped. It also
 * clears DataCache so that no cached rows can hide the failure.
 */
package com.galbelix.store.appstore.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.TvDriver;
import com.galbelix.store.provider.core.remote.cache.DataCache;
import com.galbelix.store.provider.source.net.request.factory.RequestFactory;
import com.galbelix.store.standin.StoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class HomeActivityTest {

    @Test
    public void homeShowsTheStoreRowsAndOkOnACardReportsIt() {
        StoreServer store = TvDriver.store();
        TvDriver tv = new TvDriver().startLauncher();
        assertTrue(tv.activity() instanceof HomeActivity);
        assertTrue(tv.texts().toString(), tv.texts().containsAll(java.util.Arrays.asList("Tools", "Games", "Chess Master", "4.8")));

        View rows = tv.activity().findViewById(R.id.home_rows);
        tv.press("DPAD_DOWN");
        View focused = tv.activity().getWindow().getDecorView().findFocus();
        assertTrue(focused != null && isInside(focused, rows));
        // Reports are counted before OK, so the next check looks only at the new entry at index
        // reports.
        int reports = store.getReports().size();
        tv.press("DPAD_CENTER");
        assertEquals(reports + 1, store.getReports().size());
        // The report carries the focused row's title, Tools, as content_name.
        assertEquals("Tools", store.getReports().get(reports).get("content_name"));
    }

    @Test
    public void unreachableStoreShowsNoDataAndRetryLoadsTheRows() throws Exception {
        // Port 0 lets the system pick a free port; it is saved so a server can come back on the
        // same URL.
        StoreServer gone = StoreServer.startOn(0);
        int port = gone.getPort();
        String url = gone.getBaseUrl();
        gone.stop();
        // Clearing the cache makes the launch depend on the network, which now fails.
        DataCache.getInstance().clear();
        RequestFactory.setBaseUrl(RuntimeEnvironment.getApplication(), url);
        TvDriver tv = new TvDriver().startLauncher();
        assertEquals(View.VISIBLE, tv.activity().findViewById(R.id.home_no_data).getVisibility());
        assertEquals(View.GONE, tv.activity().findViewById(R.id.home_rows).getVisibility());

        // Restarted on the saved port so the base URL set above reaches it again.
        StoreServer back = StoreServer.startOn(port);
        try {
            // DOWN moves to the no-data view's retry control, and OK reloads the rows.
            tv.press("DPAD_DOWN", "DPAD_CENTER");
            assertEquals(View.GONE, tv.activity().findViewById(R.id.home_no_data).getVisibility());
            assertTrue(tv.texts().contains("Chess Master"));
        } finally {
            // Stopped in finally so a failed assertion does not leave the port taken.
            back.stop();
        }
    }

    private static boolean isInside(View v, View parent) {
        // Walks parent links up from v and stops when a parent is not a View, such as at the view
        // root.
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) if (p == parent) return true;
        return false;
    }
}
