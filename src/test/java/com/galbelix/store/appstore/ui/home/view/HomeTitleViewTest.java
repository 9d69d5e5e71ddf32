/*
 * Tests the home title bar, working through TvDriver with key names from the launcher screen. Each
 * of its six tiles is opened in turn from left to right, and the apps tile's update badge is
 * checked. The tests also check that a closed home no longer updates that badge, and that the
 * network icon reacts to a connectivity broadcast. Checks use activity class names and view
 * visibility or enabled state.
 */
package com.galbelix.store.appstore.ui.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.TvDriver;
import com.galbelix.store.appstore.ui.home.HomeActivity;
import com.galbelix.store.appstore.utils.UpdateAppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class HomeTitleViewTest {

    @Test
    public void eachTileOpensItsScreenBackReturnsAndDownEntersTheRows() {
        TvDriver.store();
        TvDriver tv = new TvDriver().startLauncher();
        // Listed in the tiles' left-to-right order, as class names relative to the ui package.
        String[] screens = {"search.SearchActivity", "apk.ApkActivity", "app.AppActivity",
                "remote.RemoteInstallActivity", "setting.ShareCodeDialogActivity", "setting.CommonSettingActivity"};
        for (int i = 0; i < screens.length; i++) {
            // The first tile is taken to be focused at start, so RIGHT is pressed only before each
            // later tile.
            if (i > 0) tv.press("DPAD_RIGHT");
            tv.press("DPAD_CENTER");
            assertEquals("com.galbelix.store.appstore.ui." + screens[i], tv.activity().getClass().getName());
            // BACK returns home each time, and the next RIGHT starts from the tile just opened.
            tv.press("BACK");
            assertTrue(tv.activity() instanceof HomeActivity);
        }
        tv.press("DPAD_DOWN");
        View focused = tv.activity().getWindow().getDecorView().findFocus();
        View rows = tv.activity().findViewById(R.id.home_rows);
        while (focused != null && focused != rows) focused = (View) focused.getParent();
        // The walk above ends at rows only if focus landed inside it; otherwise it reaches null
        // and this fails.
        assertEquals(rows, focused);
    }

    @Test
    public void appTileShowsTheBadgeWhenAnInstalledAppHasAnUpdate() {
        PackageInfo weather = new PackageInfo();
        weather.packageName = "com.galbelix.demo.weather";
        // Version code 1 is lower than the weather app's catalog version, which makes the badge
        // expected.
        weather.versionCode = 1;
        weather.applicationInfo = new ApplicationInfo();
        weather.applicationInfo.packageName = weather.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weather);
        // The package is registered before the launcher starts, so the first update check already
        // sees it.
        TvDriver.store();
        TvDriver tv = new TvDriver().startLauncher();
        View tag = tv.activity().findViewById(R.id.view_home_title_app).findViewById(R.id.vithi_tag);
        assertEquals(View.VISIBLE, tag.getVisibility());
    }

    @Test
    public void aClosedHomeNoLongerShowsUpdateCounts() {
        TvDriver.store();
        TvDriver tv = new TvDriver().startLauncher();
        View tag = tv.activity().findViewById(R.id.view_home_title_app).findViewById(R.id.vithi_tag);
        assertEquals(View.GONE, tag.getVisibility());
        // BACK finishes home before the count changes.
        tv.press("BACK");
        // Setting a count of 2 after home has closed must not make the badge visible.
        UpdateAppHelper.getInstance().setUpdateNum(2);
        // Idling runs anything posted by the count change before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, tag.getVisibility());
    }

    @Test
    public void theNetworkIconShowsALostConnection() {
        TvDriver.store();
        TvDriver tv = new TvDriver().startLauncher();
        View network = tv.activity().findViewById(R.id.view_home_title_network);
        assertTrue(network.isEnabled());
        // No active network followed by the connectivity broadcast is what should disable the
        // icon.
        shadowOf(tv.activity().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tv.activity().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(network.isEnabled());
    }
}
