/*
 * Opens HtmlActivity with a url extra and checks its WebView. BACK first goes back in the page's
 * history and only then closes the screen, and a JsBridge is registered under the JavaScript name
 * Launcher. History is pushed through Robolectric's WebView shadow, since Robolectric does not
 * load real pages.
 */
package com.galbelix.store.appstore.ui.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.TvDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class HtmlActivityTest {
    @Test
    public void backGoesBackInThePageThenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class)
                .putExtra("url", "http://127.0.0.1/web/index.html");
        TvDriver tv = new TvDriver().start(intent);
        HtmlActivity page = (HtmlActivity) tv.activity();
        WebView web = page.findViewById(R.id.activity_home_content);
        // The shadow records the last loadUrl call, which shows the extra reached the WebView.
        assertEquals("http://127.0.0.1/web/index.html", shadowOf(web).getLastLoadedUrl());
        // the page follows a link
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/web/index.html");
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/web/agreement.html");
        // The first BACK is spent going back in the page, so the activity stays open.
        tv.press("BACK");
        assertEquals("http://127.0.0.1/web/index.html", web.getUrl());
        assertFalse(page.isFinishing());
        // With no history left, BACK finishes the activity.
        tv.press("BACK");
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePageReachesTheBridgeAsLauncher() {
        TvDriver tv = new TvDriver().start(new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class)
                .putExtra("url", "http://127.0.0.1/web/index.html"));
        WebView web = tv.activity().findViewById(R.id.activity_home_content);
        assertTrue(shadowOf(web).getJavascriptInterface("Launcher") instanceof JsBridge);
    }
}
