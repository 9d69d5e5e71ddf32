package com.galbelix.store.provider.core.interactor.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.dalsaria.phrike.aidl.entity.DownloadStatus;
import com.galbelix.store.provider.bll.application.configuration.carpo.CarpoEvent;
import com.galbelix.store.provider.bll.application.configuration.carpo.EmCarpoEventType;
import com.galbelix.store.provider.dal.file.FileManager;
import com.galbelix.store.provider.dal.file.FileStructure;
import com.galbelix.store.provider.dal.phrike.PhrikeAppEntity;
import com.galbelix.store.provider.event.bus.RxObserver;
import com.galbelix.store.provider.event.bus.RxBus;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Download, install hand-off and the package-added event, against a local file server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class DownloadManagerTest {
    /**
     * 300 * 1024 = 307200 bytes; serve() fills them with a pattern that repeats every 256 bytes,
     * so the content and its MD5 are fixed.
     */
    private final byte[] apk = new byte[300 * 1024];
    private HttpServer server;
    private String url;

    @Before
    public void serve() throws Exception {
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
        // Port 0 lets the system pick a free port, which the URL below reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            // Sending the exact length makes the downloaded file's length comparable with
            // apk.length.
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once after each test.
        server.stop(0);
    }

    private static void waitFor(PhrikeAppEntity entity, DownloadStatus status) throws InterruptedException {
        // Polls up to 400 times at 25 ms, about 10 seconds; on timeout the assertion below reports
        // the status actually reached.
        for (int i = 0; i < 400 && entity.getDownloadStatus() != status; i++) {
            Thread.sleep(25);
        }
        // Lets callbacks posted to the main looper by the download run before the test reads their
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(status, entity.getDownloadStatus());
    }

    @Test
    public void downloadsIntoTheFolderThenInstallsAndReportsTheInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<CarpoEvent> events = new ArrayList<>();
        // Registered before the download so that every CarpoEvent posted during the test is
        // collected.
        RxBus.getInstance().register(CarpoEvent.class).subscribe(new RxObserver<CarpoEvent>() {
            @Override
            public void onEvent(CarpoEvent event) {
                events.add(event);
            }
        });
        StringBuilder md5 = new StringBuilder();
        // Hex-encodes the digest with two lowercase digits per byte, which gives a 32-character
        // string.
        for (byte b : MessageDigest.getInstance("MD5").digest(apk)) md5.append(String.format("%02x", b));
        // Id 7, the served length as the size and the correct MD5; the expected file name 7.apk
        // below comes from this id.
        PhrikeAppEntity entity = DownloadEntityFactory.create(7, url, "", "", apk.length, md5.toString(),
                "com.example.game", 3, "Game", "", "1.0");

        DownloadManager.getInstance().download(entity);
        waitFor(entity, DownloadStatus.completed);

        File file = new File(FileManager.getInstance().getDir(FileStructure.DOWNLOAD), "7.apk");
        assertEquals(file.getPath(), entity.getDownloadFilePath());
        assertEquals(apk.length, file.length());
        // The install Intent may start after completion, so it is polled for up to 200 × 25 ms,
        // about 5 seconds, idling the looper each time.
        Intent install = shadowOf(app).getNextStartedActivity();
        for (int i = 0; i < 200 && install == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
        }
        // ACTION_VIEW with the package-archive MIME type is Android's hand-off to the system
        // installer.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // the device installs it and says so
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        // Marks the package installed in the shadow PackageManager, then sends the PACKAGE_ADDED
        // broadcast a device would send.
        shadowOf(app.getPackageManager()).installPackage(info);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one event must arrive: an INSTALL for the broadcast package.
        assertEquals(1, events.size());
        assertEquals(EmCarpoEventType.INSTALL, events.get(0).getCarpoEventType());
        assertEquals("com.example.game", events.get(0).getPackageName());
    }

    @Test
    public void aFileWhoseMd5DiffersIsAnError() throws Exception {
        // A well-formed 32-digit MD5 that does not match the served bytes.
        PhrikeAppEntity entity = DownloadEntityFactory.create(8, url, "", "", apk.length,
                "0123456789abcdef0123456789abcdef", "com.example.other", 1, "Other", "", "1.0");
        DownloadManager.getInstance().download(entity);
        waitFor(entity, DownloadStatus.error);
        // The mismatching file is deleted, no installer starts, and the entity stays in the
        // manager's list.
        assertFalse(new File(entity.getDownloadFilePath()).exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(DownloadManager.getInstance().getAll().contains(entity));
    }
}
