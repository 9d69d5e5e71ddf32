/*
 * Checks that launching SplashActivity starts HomeActivity and finishes the splash, then that
 * TvDriver's launcher path lands on HomeActivity, all under a landscape 960×540 dp TV
 * configuration.
 */
package com.galbelix.store.appstore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galbelix.store.appstore.TvDriver;
import com.galbelix.store.appstore.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SplashActivityTest {
    @Test
    public void launcherOpensHomeAndFinishesSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getNextStartedActivity returns the intent Robolectric recorded instead of launching it,
        // so only the target class name is compared here.
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(new TvDriver().startLauncher().activity() instanceof HomeActivity);
    }
}
