/*
 * Drives the remote install screen, which serves HTTP for uploads, and checks it end to end from
 * the test JVM. http() sends a GET, or an upload to upload?name= when a body is given, and returns
 * the response as UTF-8 text. The first test reads the port from the address view and uploads two
 * files. It then checks newest-first order and deletes one file with the D-pad. The second test
 * writes twelve files with spaced modification times and checks the list after one is deleted once
 * the screen has started.
 */
package com.galbelix.store.appstore.ui.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.TvDriver;
import com.galbelix.store.provider.dal.file.FileManager;
import com.galbelix.store.provider.dal.file.FileStructure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class RemoteInstallActivityTest {

    /**
     * With a null body, url is fetched as is. Otherwise upload?name= is appended, so url must end
     * in a slash, and setDoOutput turns the request into a POST.
     */
    private static String http(String url, String name, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(body == null ? url : url + "upload?name=" + name).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            // Fixed-length streaming sends a Content-Length header of body.length instead of
            // buffering the body.
            c.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        // getInputStream completes the request and throws for an error status, so a rejected
        // upload fails the test.
        try (InputStream in = c.getInputStream()) {
            in.transferTo(text);
        }
        return text.toString("UTF-8");
    }

    @Test
    public void phoneUploadsShowNewestFirstThenDelete() throws Exception {
        TvDriver tv = new TvDriver().start(new Intent(RuntimeEnvironment.getApplication(), RemoteInstallActivity.class));
        TextView address = tv.activity().findViewById(R.id.remote_address);
        // The server starts on a worker thread.
        for (int i = 0; i < 200 && address.getText().length() == 0; i++) {
            Thread.sleep(25);
            tv.settle();
        }
        assertNotNull(((ImageView) tv.activity().findViewById(R.id.install_qr)).getDrawable());
        // The server listens on every address of the device, this machine's loopback too.
        String base = "http://localhost:" + address.getText().toString().split(":")[1] + "/";
        // The page for request_app_file is expected to contain a file input, that is, the upload
        // form.
        assertTrue(http(base + "?request_app_file=1", null, null).contains("type=\"file\""));

        http(base, "photo.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Settling after each upload lets the list show the new entry before the next upload.
        tv.settle();
        http(base, "chess.apk", Files.readAllBytes(new File("stubs/store/apk/chess.apk").toPath()));
        tv.settle();
        List<String> texts = tv.texts();
        // chess.apk was uploaded second, so it must appear above photo.png.
        assertTrue(texts.toString(), texts.indexOf("chess.apk") >= 0 && texts.indexOf("chess.apk") < texts.indexOf("photo.png"));
        File dir = FileManager.getInstance().getDir(FileStructure.FAST_FILE);
        assertTrue(new File(dir, "photo.png").isFile());

        // Focus stays on the photo's row, now the second: UP, then the row's second button deletes chess.apk.
        tv.press("DPAD_UP", "DPAD_RIGHT", "DPAD_CENTER");
        // The file is deleted on a worker thread, then its row leaves the list.
        for (int i = 0; i < 200 && tv.texts().contains("chess.apk"); i++) {
            Thread.sleep(25);
            tv.settle();
        }
        assertFalse(new File(dir, "chess.apk").exists());
        assertFalse(tv.texts().contains("chess.apk"));
        // Only photo.png remains, so the folder holds one file.
        assertEquals(1, dir.listFiles().length);
    }

    @Test
    public void aFileDeletedAfterListingShowsNoOtherFilesRow() throws Exception {
        File dir = FileManager.getInstance().getDir(FileStructure.FAST_FILE);
        for (int i = 0; i < 12; i++) {
            File file = new File(dir, String.format("f%02d.txt", i));
            Files.write(file.toPath(), new byte[]{'x'});
            // Each file is one minute older than the one before: f00 has the base time and f11 is
            // eleven minutes earlier.
            file.setLastModified(1_700_000_000_000L - i * 60_000L); // f00 newest, first
        }
        TvDriver tv = new TvDriver().start(new Intent(RuntimeEnvironment.getApplication(), RemoteInstallActivity.class));
        // Deleted after the screen has started on a folder that still held f09.
        assertTrue(new File(dir, "f09.txt").delete());
        // Twelve DOWN presses scroll through the whole list, so recycled rows are bound again for
        // later entries.
        for (int i = 0; i < 12; i++) tv.press("DPAD_DOWN"); // rows scrolled off are reused below
        List<String> names = new ArrayList<>();
        for (String text : tv.texts()) if (text.matches("f\\d\\d\\.txt")) names.add(text);
        List<String> sorted = new ArrayList<>(names);
        Collections.sort(sorted);
        // f11, the oldest and last, must be reached, and f09 must not appear as a row.
        assertTrue(names.toString(), names.contains("f11.txt") && !names.contains("f09.txt"));
        // Here alphabetical order equals newest-first order, because f00 is the newest and the
        // ages rise with the index.
        assertEquals(sorted, names);
    }
}
