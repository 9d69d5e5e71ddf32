package com.galbelix.store.appstore.ui.Rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.galbelix.store.appstore.TvDriver;
import com.galbelix.store.provider.dal.file.FileManager;
import com.galbelix.store.provider.dal.file.FileStructure;
import com.galbelix.store.provider.source.net.request.factory.RequestFactory;

import java.io.File;
import java.net.ServerSocket;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ranking screen against the store stand-in: types, results, switching, download and open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class RankingListActivityTest {
    private TvDriver tv;

    private void open() {
        tv = new TvDriver().start(new Intent(RuntimeEnvironment.getApplication(), RankingListActivity.class)
                .putExtra("categoryId", "1"));
    }

    /** Background work (requests, downloads) runs on other threads: waits for it, running the looper. */
    private void await(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 200 && !met; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.getAsBoolean();
        }
        assertTrue(tv.texts().toString(), met);
    }

    /** A D-pad focus move as TvDriver.press makes it, without running the looper after it. */
    private void move(int direction) {
        View focused = tv.activity().getWindow().getDecorView().findFocus();
        focused.focusSearch(direction).requestFocus(direction);
    }

    /** The title of the first app in the results. */
    private String firstApp() {
        List<String> texts = tv.texts();
        return texts.get(texts.indexOf("1") + 1);
    }

    @Test
    public void retriesThenShowsTypesAndTheSelectedTypesResults() throws Exception {
        // the store cannot be reached: the error view offers Retry
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        RequestFactory.setBaseUrl(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + closedPort + "/mkapi");
        open();
        await(() -> tv.texts().contains("Retry"));

        // the store is back: Retry loads the types (Top rated selected) and its apps, best score first
        TvDriver.store();
        tv.press("DPAD_CENTER");
        await(() -> tv.texts().contains("Top rated") && tv.texts().contains("Chess Master"));
        List<String> texts = tv.texts();
        assertTrue(texts.contains("Most installed"));
        assertTrue(texts.indexOf("1") < texts.indexOf("Chess Master"));

        tv.press("DPAD_LEFT", "DPAD_DOWN");
        await(() -> tv.texts().indexOf("Cinema Box") >= 0 && tv.texts().indexOf("Cinema Box") < tv.texts().indexOf("Chess Master"));
    }

    @Test
    public void buttonDownloadsAndInstallsThenOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TvDriver.store();
        open();
        await(() -> tv.texts().contains("Chess Master"));
        tv.press("DPAD_LEFT");
        // OK without TvDriver's settle, which would drop the installer's (outside) activity start
        tv.activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        tv.activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));

        // the first app's APK arrives in the download folder and goes to the system installer
        Intent[] install = new Intent[1];
        await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(new File(FileManager.getInstance().getDir(FileStructure.DOWNLOAD), "3.apk").isFile());

        // the system installs it (an app with a launcher activity) and broadcasts that
        ComponentName main = new ComponentName("com.galbelix.demo.chess", "com.galbelix.demo.chess.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageInfo info = new PackageInfo();
        info.packageName = main.getPackageName();
        info.versionCode = 31;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.galbelix.demo.chess")));
        await(() -> tv.texts().contains("Open"));

        // OK now starts the app
        tv.activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        tv.activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void aTypesLateResultsStayWithThatType() throws Exception {
        TvDriver.store();
        open();
        await(() -> tv.texts().contains("Chess Master"));
        tv.press("DPAD_LEFT", "DPAD_DOWN");
        await(() -> "Cinema Box".equals(firstApp()));

        // DOWN to Newest; once its 200 ms wait is over its request goes out, and UP comes back to
        // Most installed before the answer arrives
        move(View.FOCUS_DOWN);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
        move(View.FOCUS_UP);
        tv.settle();
        assertEquals("Cinema Box", firstApp());
    }

    @Test
    public void buttonFollowsTheFocusedApp() throws Exception {
        // Sky Weather, second in Top rated, is installed at the store's version
        TvDriver.install("com.galbelix.demo.weather", 12, "1.2.0");
        TvDriver.store();
        open();
        await(() -> tv.texts().contains("Chess Master"));
        assertTrue(tv.texts().contains("Install"));
        tv.press("DPAD_DOWN");
        assertTrue(tv.texts().toString(), tv.texts().contains("Open"));
    }
}
