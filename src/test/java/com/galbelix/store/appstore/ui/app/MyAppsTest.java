/*
 * Drives the installed-apps screen, AppActivity, against the local StoreServer after registering
 * four demo packages with fixed version codes. titles() reads the grid's tiles and appends " *"
 * when a tile's status view is visible, which the tests treat as the out-of-date mark. The tests
 * check the tile order and the update count kept by UpdateAppHelper, and that OK opens an app.
 * They also check that the MENU popup's Update downloads through DownloadManager and ends in an
 * installer intent. The last test checks that a package with two launcher activities still yields
 * one tile.
 */
package com.galbelix.store.appstore.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.phrike.aidl.entity.DownloadStatus;
import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.TvDriver;
import com.galbelix.store.appstore.utils.UpdateAppHelper;
import com.galbelix.store.provider.core.interactor.download.DownloadManager;
import com.galbelix.store.provider.dal.phrike.PhrikeAppEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** My apps against the store stand-in, with two catalog apps installed out of date and two current. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MyAppsTest {
    /**
     * Set in start() before each test; the third test restarts the screen on this same driver.
     */
    private TvDriver tv;

    @Before
    public void start() throws Exception {
        // Makes sure the store is running before the screen launches; the returned server is not
        // needed in this class.
        TvDriver.store();
        // These version codes are checked against the store catalog: the assertions expect notes
        // (20) and racer (104) to be out of date, and weather (12) and chess (31) to be current.
        TvDriver.install("com.galbelix.demo.weather", 12, "1.2.0");
        TvDriver.install("com.galbelix.demo.notes", 20, "2.0.0");
        TvDriver.install("com.galbelix.demo.chess", 31, "3.1.0");
        TvDriver.install("com.galbelix.demo.racer", 104, "1.0.4");
        tv = new TvDriver().start(new Intent(RuntimeEnvironment.getApplication(), AppActivity.class));
    }

    /**
     * Reads only the child views currently attached to the RecyclerView, in layout order, so it
     * reflects what is on screen rather than the adapter's whole list.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        View grid = tv.activity().findViewById(R.id.app_recycler);
        for (int i = 0; i < ((android.view.ViewGroup) grid).getChildCount(); i++) {
            AppItemView tile = (AppItemView) ((android.view.ViewGroup) grid).getChildAt(i);
            // The " *" suffix comes only from this visibility check, not from version data.
            boolean marked = tile.findViewById(R.id.app_item_astv_status).getVisibility() == View.VISIBLE;
            titles.add(tile.titleView.getText() + (marked ? " *" : ""));
        }
        return titles;
    }

    @Test
    public void theStoresAppsShowWithTheOutOfDateOnesFirstAndCounted() {
        List<String> titles = titles();
        assertEquals(titles.toString(), 4, titles.size());
        // The first two and last two positions are compared as sets, so the order within each pair
        // is free.
        assertTrue(titles.toString(), titles.subList(0, 2).containsAll(List.of("Quick Notes *", "Turbo Racer *")));
        assertTrue(titles.toString(), titles.subList(2, 4).containsAll(List.of("Sky Weather", "Chess Master")));
        // Two out-of-date apps, notes and racer, give an update count of 2.
        assertEquals(2, UpdateAppHelper.getInstance().getUpdateNum());

        // OK on the focused (first) tile opens that app; by hand, as the driver drops other apps' intents
        tv.activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        tv.activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The opening intent may carry either a component or only a package name, so both are
        // read.
        String pkg = open.getComponent() != null ? open.getComponent().getPackageName() : open.getPackage();
        // The expected package follows whichever out-of-date title came first, since the order
        // within that pair is not fixed.
        assertEquals(titles.get(0).startsWith("Quick") ? "com.galbelix.demo.notes" : "com.galbelix.demo.racer", pkg);
    }

    @Test
    public void thePopupsUpdateDownloadsAndHandsTheFileToTheInstaller() throws Exception {
        // Captured before MENU so the download can be matched to the focused first tile.
        String first = titles().get(0);
        tv.press("MENU");
        assertTrue(tv.dialog() instanceof UpdateDialog);
        assertTrue(tv.texts().containsAll(List.of("Open", "Update", "Uninstall")));

        // One DOWN is taken to move focus from Open to Update.
        tv.press("DPAD_DOWN");
        // OK by hand: the driver's settle would swallow the installer's intent, which is not this app's
        tv.dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        tv.dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        // The popup is expected to close once Update is chosen.
        assertEquals(null, tv.dialog());
        // Taken as the only download recorded; its name plus " *" must equal the first tile's
        // title.
        PhrikeAppEntity download = DownloadManager.getInstance().getAll().get(0);
        assertEquals(first, download.getAppName() + " *");
        // Waits up to 50 × 100 ms, 5 s, without failing; the status assertion below reports a
        // download that did not finish.
        for (int i = 0; i < 50 && download.getDownloadStatus() != DownloadStatus.completed; i++) {
            Thread.sleep(100);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the installer is called on the main thread
        assertEquals(DownloadStatus.completed, download.getDownloadStatus());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A null intent maps to a null type, so a missing installer call fails as a value mismatch
        // rather than with a NullPointerException.
        assertEquals("application/vnd.android.package-archive", install == null ? null : install.getType());
    }

    @Test
    public void anAppWithTwoLauncherActivitiesShowsOnce() {
        // A second activity in the notes package gets a MAIN/LAUNCHER filter, so the package
        // manager reports two launcher entries for one package.
        ComponentName second = new ComponentName("com.galbelix.demo.notes", "com.galbelix.demo.notes.Second");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(second);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(second, launcher);
        // Started again so the screen rebuilds its list with the extra activity registered.
        tv.start(new Intent(RuntimeEnvironment.getApplication(), AppActivity.class));
        // Still four tiles and two updates means the entries are grouped by package, not by
        // activity.
        assertEquals(titles().toString(), 4, titles().size());
        assertEquals(2, UpdateAppHelper.getInstance().getUpdateNum());
    }
}
