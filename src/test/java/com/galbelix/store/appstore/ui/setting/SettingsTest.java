/*
 * Drives the common settings screen with TvDriver key presses and checks two flows. The first is
 * picking a language, which saves the choice and restarts into HomeActivity with French texts. The
 * second is the store's own update check: a newer version with its dialog and download, a slow
 * answer cut short by BACK, no newer version, another package's download running alongside, and a
 * download that cannot start. Each test either uses TvDriver.store() or starts its own StoreServer
 * on a free port, points RequestFactory at it and stops it in finally.
 */
package com.galbelix.store.appstore.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dalsaria.phrike.aidl.entity.DownloadStatus;
import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.TvDriver;
import com.galbelix.store.appstore.ui.home.common.view.PureColorRoundRectProgressBar;
import com.galbelix.store.appstore.ui.home.HomeActivity;
import com.galbelix.store.appstore.ui.home.update.UpdateDialog;
import com.galbelix.store.appstore.ui.language.LanguageSettingActivity;
import com.galbelix.store.provider.core.interactor.download.DownloadEntityFactory;
import com.galbelix.store.provider.core.interactor.download.DownloadManager;
import com.galbelix.store.provider.dal.phrike.PhrikeAppEntity;
import com.galbelix.store.provider.dal.prefs.SpUtil;
import com.galbelix.store.provider.source.net.request.factory.RequestFactory;
import com.galbelix.store.standin.StoreServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Settings: the language switch with its restart, and the store's own update check both ways. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SettingsTest {
    /**
     * Starts CommonSettingActivity in a fresh TvDriver. CENTER on the first row opens the language
     * screen, and DOWN then CENTER starts the update check, as the tests below rely on.
     */
    private static TvDriver settings() {
        return new TvDriver().start(new Intent(RuntimeEnvironment.getApplication(), CommonSettingActivity.class));
    }

    /** Settles until the condition holds (the restart and downloads run on other threads). */
    private static void settleUntil(TvDriver tv, java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls at most 50 times, 100 ms apart, so about 5 seconds, and settles the driver after
        // each sleep so posted main-thread work runs. It returns quietly on timeout, so callers
        // assert the condition again afterwards.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            tv.settle();
        }
    }

    @Test
    public void choosingALanguageSavesItAndRestartsTheAppInIt() throws Exception {
        // Called before settings() so the screen's requests already reach the shared StoreServer.
        TvDriver.store();
        TvDriver tv = settings();
        assertTrue(tv.texts().contains("System"));
        tv.press("DPAD_CENTER");
        assertTrue(tv.activity() instanceof LanguageSettingActivity);

        // Three DOWNs then CENTER pick the entry that must be stored as 2.
        tv.press("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER");
        assertEquals("Switching language…", ShadowToast.getTextOfLatestToast());
        // 12 is only the default returned when the key is unset, so this passes only if the choice
        // was really written.
        assertEquals(2, SpUtil.getInt(SpUtil.SpKey.SP_KEY_LANGUAGE, 12));
        // The restart into HomeActivity happens off the test thread, so the test waits for it
        // instead of asserting at once.
        settleUntil(tv, () -> tv.activity() instanceof HomeActivity);
        assertTrue(tv.activity() instanceof HomeActivity);

        // A settings screen opened after the restart must show French labels, which proves the
        // saved language reaches new activities; the text list serves as the failure message.
        tv.start(new Intent(RuntimeEnvironment.getApplication(), CommonSettingActivity.class));
        assertTrue(tv.texts().toString(), tv.texts().contains("Paramètres"));
        assertTrue(tv.texts().contains("Langue"));
        assertTrue(tv.texts().contains("Français"));
    }

    @Test
    public void aNewerStoreVersionShowsTheDialogAndDownloadsIt() throws Exception {
        TvDriver.store();
        TvDriver tv = settings();
        // DOWN then CENTER runs the update check; the store answers with version 1.1, so the
        // UpdateDialog opens.
        tv.press("DPAD_DOWN", "DPAD_CENTER");
        UpdateDialog dialog = (UpdateDialog) tv.dialog();
        assertTrue(tv.texts().contains("New version: 1.1"));
        // The notes keep their \r\n breaks, including the trailing one, and are matched as one
        // whole text.
        assertTrue(tv.texts().contains("Faster home screen\r\nNew share codes\r\n"));
        assertTrue(tv.texts().contains("Later"));
        // The default here is true, so this passes only if the check wrote false for the installed
        // store.
        assertFalse(SpUtil.getBoolean(SpUtil.SpKey.SP_KEY_IS_LAST_VERSION, true));

        tv.press("DPAD_DOWN", "DPAD_CENTER"); // from the notes to Update
        // Pressing Update swaps the buttons row for the progress row at once, before any bytes
        // arrive.
        assertEquals(View.GONE, dialog.findViewById(R.id.update_buttons_layout).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_downloading_layout).getVisibility());
        // The dialog closes by itself when the download ends; the wait is capped at about 5
        // seconds.
        settleUntil(tv, () -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        // After closing, the bar stays at 100 and the manager's first entry is the store's own
        // package, completed.
        assertEquals(100f, ((PureColorRoundRectProgressBar) dialog.findViewById(R.id.update_downloading_prg)).getProgress(), 0f);
        assertEquals(DownloadStatus.completed, DownloadManager.getInstance().getAll().get(0).getDownloadStatus());
        assertEquals("com.galbelix.store.appstore", DownloadManager.getInstance().getAll().get(0).getPackageName());
    }

    @Test
    public void leavingDuringTheUpdateCheckShowsNoDialogLater() throws Exception {
        // Each request waits 500 ms before the normal answer, which leaves time for BACK while the
        // check is still in flight; port 0 takes any free port, and stubs/store is the served
        // folder.
        StoreServer slow = new StoreServer(0, new File("stubs/store")) {
            @Override
            public Response serve(IHTTPSession session) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so a stop during the delay is not swallowed.
                    Thread.currentThread().interrupt();
                }
                return super.serve(session);
            }
        };
        slow.start();
        try {
            // Sends the app's requests to this slow server instead of the shared one.
            RequestFactory.setBaseUrl(RuntimeEnvironment.getApplication(), slow.getBaseUrl());
            TvDriver tv = settings();
            ((CommonSettingActivity) tv.activity()).checkForUpdate();
            tv.press("BACK"); // before the store answers
            // Once the screen has been left, no UpdateDialog may be showing.
            assertNull(tv.dialog());
        } finally {
            // Stopped in finally so a failed assertion does not leave the port held.
            slow.stop();
        }
    }

    @Test
    public void noNewerStoreVersionSaysLatest() throws Exception {
        // Builds a private folder whose catalog.json is the stub one with store.code forced to 1,
        // so the check must report the latest version.
        File data = Files.createTempDirectory("store").toFile();
        JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/store/catalog.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        json.getAsJsonObject("store").addProperty("code", 1);
        Files.write(new File(data, "catalog.json").toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        // Serves only that folder, on a free port.
        StoreServer latest = new StoreServer(0, data);
        latest.start();
        try {
            RequestFactory.setBaseUrl(RuntimeEnvironment.getApplication(), latest.getBaseUrl());
            TvDriver tv = settings();
            tv.press("DPAD_DOWN", "DPAD_CENTER");
            assertNull(tv.dialog());
            // Instead of a dialog there is a toast, and the saved flag turns true; its default of
            // false makes the assertion meaningful.
            assertEquals("You have the latest version", ShadowToast.getTextOfLatestToast());
            assertTrue(SpUtil.getBoolean(SpUtil.SpKey.SP_KEY_IS_LAST_VERSION, false));
            // A freshly started settings screen must show "Latest version" once the flag is saved.
            assertTrue(settings().texts().contains("Latest version"));
        } finally {
            latest.stop();
        }
    }

    @Test
    public void anotherAppsDownloadLeavesTheUpdateDialogAlone() throws Exception {
        // Keeps the returned server to build a download URL on its port.
        StoreServer store = TvDriver.store();
        TvDriver tv = settings();
        tv.press("DPAD_DOWN", "DPAD_CENTER");
        UpdateDialog dialog = (UpdateDialog) tv.dialog();
        // A separate download with id 1 for another package, served by the same store; its size is
        // given as 0 and its MD5 as null.
        PhrikeAppEntity weather = DownloadEntityFactory.create(1, "http://localhost:" + store.getPort() + "/apk/weather.apk",
                null, null, 0, null, "com.galbelix.demo.weather", 12, "Sky Weather", null, "1.2.0");
        DownloadManager.getInstance().download(weather);
        settleUntil(tv, () -> weather.getDownloadStatus() == DownloadStatus.completed);
        assertEquals(DownloadStatus.completed, weather.getDownloadStatus());
        // The dialog stays open with its bar at 0, so another package's progress must not move the
        // store's update dialog.
        assertTrue(dialog.isShowing());
        assertEquals(0f, ((PureColorRoundRectProgressBar) dialog.findViewById(R.id.update_downloading_prg)).getProgress(), 0f);
    }

    @Test
    public void anUpdateThatCannotStartGoesBackToTheButtons() throws Exception {
        TvDriver.store();
        // a file where the download folder should be: the folder can't be made
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "download").createNewFile();
        TvDriver tv = settings();
        // DOWN, CENTER opens the dialog; DOWN, CENTER then presses Update.
        tv.press("DPAD_DOWN", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER");
        UpdateDialog dialog = (UpdateDialog) tv.dialog();
        // When the download cannot start, the dialog returns to its buttons and the progress row
        // stays hidden.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_buttons_layout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.update_downloading_layout).getVisibility());
    }
}
