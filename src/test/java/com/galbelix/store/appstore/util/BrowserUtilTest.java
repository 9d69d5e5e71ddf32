package com.galbelix.store.appstore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class BrowserUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void linkFormsOpenTheirScreens() {
        Intent app = BrowserUtil.getJumpIntent(context, "package:" + context.getPackageName());
        assertEquals("com.galbelix.store.appstore.ui.SplashActivity", app.getComponent().getClassName());

        assertTrue(BrowserUtil.openUrl(context, "https://example.org/page"));
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.galbelix.store.appstore.ui.html.HtmlActivity", web.getComponent().getClassName());
        assertEquals("https://example.org/page", web.getStringExtra("url"));
    }

    @Test
    public void unknownOrIncompleteLinksOpenNothing() {
        assertNull(BrowserUtil.getJumpIntent(context, null));
        assertNull(BrowserUtil.getJumpIntent(context, ""));
        assertNull(BrowserUtil.getJumpIntent(context, "ftp://example/x"));
        assertNull(BrowserUtil.getJumpIntent(context, "app://detail"));
        assertNull(BrowserUtil.getJumpIntent(context, "package:com.example.not.installed"));
        assertEquals(false, BrowserUtil.jump(context, "app://nothing?id=1"));
    }
}
