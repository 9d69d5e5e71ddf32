/*
 * Opens AppDetailActivity for a store app id against the local StoreServer and checks the detail
 * content, the install flow and the age badge. open() starts the screen, waits for the store
 * requests and settles. It then sleeps in real time so the Install button can take focus before
 * any key is pressed. After each test, the download record for app "1" is removed from
 * DownloadManager so a later test does not inherit it.
 */
package com.galbelix.store.appstore.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.TvDriver;
import com.galbelix.store.appstore.ui.detail.view.AppDetailCircleProgressView;
import com.galbelix.store.provider.core.interactor.download.DownloadManager;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AppDetailActivityTest {
    /**
     * Returns a driver that has settled twice: once after the store requests and once after the
     * wall-clock wait.
     */
    private TvDriver open(String appId) {
        TvDriver.store();
        TvDriver tv = new TvDriver().start(AppDetailActivity.getIntent(RuntimeEnvironment.getApplication(), appId));
        // Requests are awaited before settling, so the views checked later have their data.
        TvDriver.waitForRequests();
        tv.settle();
        // the head hands the focus to Install after 500 ms of real time
        sleep(700);
        // After 700 ms, 200 ms more than the 500 ms hand-off, settling again lets the focus change
        // take effect.
        return tv.settle();
    }

    /** Real time (SystemClock.sleep only moves Robolectric's clock). */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Interruption is rethrown unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    @After
    public void forgetDownloads() {
        // The install test downloads app "1", so only its record is cleared.
        DownloadManager.getInstance().remove("1");
    }

    @Test
    public void showsTheStoresDetailOfTheApp() {
        TvDriver tv = open("1");
        List<String> texts = tv.texts();
        for (String shown : new String[]{"Sky Weather", "4.5", "1.2.0", "Hourly and weekly forecasts on the big screen.", "Install"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        RecyclerView rows = tv.activity().findViewById(R.id.detail_list);
        // Seven rows: one head, three titles, one screenshots, one recommended and one history, 1
        // + 3 + 1 + 1 + 1 = 7.
        assertEquals("head, 3 titles, screenshots, recommended, history", 7, rows.getAdapter().getItemCount());
        // Scrolling to the last row makes the RecyclerView bind it, so its text becomes visible to
        // texts().
        rows.scrollToPosition(6);
        assertTrue(tv.settle().texts().contains("Others also installed"));
    }

    @Test
    public void installDownloadsThenHandsTheFileToTheInstaller() {
        TvDriver tv = open("1");
        Activity detail = tv.activity();
        // Depends on the real-time wait in open(); the focus moves to Install only after that
        // delay.
        assertTrue(detail.findViewById(R.id.app_detail_btn_install).hasFocus());
        tv.press("DPAD_CENTER");
        Intent installer = null;
        // Polls up to 200 × 25 ms, about 5 s, for the first intent recorded in tv.external.
        for (int i = 0; i < 200 && installer == null; i++) {
            sleep(25);
            tv.settle();
            installer = tv.external.isEmpty() ? null : tv.external.get(0);
        }
        assertNotNull("the installer was asked", installer);
        assertEquals("application/vnd.android.package-archive", installer.getType());
        AppDetailCircleProgressView ring = detail.findViewById(R.id.circle_progress);
        // The progress ring must read 100 within 0.01 once the installer has been asked.
        assertEquals(100f, ring.getProgress(), 0.01f);
    }

    @Test
    public void anAppRatedTwelveShowsTheTwelveBadgeOnTheHeadAndTheInfoPage() {
        TvDriver tv = open("4");
        ImageView head = tv.activity().findViewById(R.id.app_detail_age_icon);
        // getCreatedFromResId tells which drawable resource the ImageView was given, so the badge
        // is checked by resource id rather than by pixels.
        assertEquals(R.drawable.ic_age12, shadowOf(head.getDrawable()).getCreatedFromResId());
        // DOWN then OK opens the info page, which has its own badge view.
        tv.press("DPAD_DOWN", "DPAD_CENTER");
        ImageView info = tv.activity().findViewById(R.id.img_age);
        assertEquals(R.drawable.ic_age12, shadowOf(info.getDrawable()).getCreatedFromResId());
    }
}
