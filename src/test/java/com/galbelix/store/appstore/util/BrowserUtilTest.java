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
        // The app's own package is installed, so a package: link to it resolves to SplashActivity.
        Intent app = BrowserUtil.getJumpIntent(context, "package:" + context.getPackageName());
        assertEquals("com.galbelix.store.appstore.ui.SplashActivity", app.getComponent().getClassName());

        Intent detail = BrowserUtil.getJumpIntent(context, "app://detail?id=3");
        assertEquals("com.galbelix.store.appstore.ui.detail.AppDetailActivity", detail.getComponent().getClassName());
        // The id query value is passed on as a string extra: "3", not 3.
        assertEquals("3", detail.getStringExtra("appId"));

        assertTrue(BrowserUtil.jump(context, "app://rank?id=2"));
        Intent rank = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.galbelix.store.appstore.ui.Rank.RankingListActivity", rank.getComponent().getClassName());
        assertEquals("2", rank.getStringExtra("categoryId"));

        assertTrue(BrowserUtil.jump(context, "https://example.org/page"));
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.galbelix.store.appstore.ui.html.HtmlActivity", web.getComponent().getClassName());
        assertEquals("https://example.org/page", web.getStringExtra("url"));
    }

    @Test
    public void unknownOrIncompleteLinksOpenNothing() {
        assertNull(BrowserUtil.getJumpIntent(context, null));
        assertNull(BrowserUtil.getJumpIntent(context, ""));
        assertNull(BrowserUtil.getJumpIntent(context, "ftp://example/x"));
        // The detail form needs its id; without one, no intent is made.
        assertNull(BrowserUtil.getJumpIntent(context, "app://detail"));
        assertNull(BrowserUtil.getJumpIntent(context, "package:com.example.not.installed"));
        assertEquals(false, BrowserUtil.jump(context, "app://nothing?id=1"));
    }
}
