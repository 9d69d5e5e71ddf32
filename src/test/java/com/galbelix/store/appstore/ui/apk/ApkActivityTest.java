/*
 * Exercises the downloaded-APK screen end to end. One APK is fetched through DownloadManager from
 * the local StoreServer, and a second is copied straight into the download folder. ApkActivity is
 * then driven by D-pad presses through TvDriver. The test checks that the grid lists both files,
 * that Clear removes one file, and that Delete all empties the folder. It also checks that an
 * INSTALL success event posted on RxBus makes the screen rebuild its grid from the folder, polling
 * in 25 ms steps while the folder is read off the main thread.
 */
package com.galbelix.store.appstore.ui.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.TvDriver;
import com.galbelix.store.provider.bll.application.configuration.carpo.CarpoEvent;
import com.galbelix.store.provider.bll.application.configuration.carpo.EmCarpoEventResultType;
import com.galbelix.store.provider.bll.application.configuration.carpo.EmCarpoEventType;
import com.galbelix.store.provider.core.interactor.download.DownloadEntityFactory;
import com.galbelix.store.provider.core.interactor.download.DownloadManager;
import com.galbelix.store.provider.dal.file.FileManager;
import com.galbelix.store.provider.dal.file.FileStructure;
import com.galbelix.store.provider.dal.phrike.PhrikeAppEntity;
import com.galbelix.store.provider.event.bus.RxBus;
import com.dalsaria.phrike.aidl.entity.DownloadStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ApkActivityTest {

    /** One APK downloaded from the store stand-in, one only left in the folder. */
    private static File[] downloadTwo() throws Exception {
        // The download URL is built from the store's base URL by replacing the /mkapi segment with
        // the APK path, so the file comes from the same host. The expected length is read from the
        // stub file on disk.
        PhrikeAppEntity chess = DownloadEntityFactory.create(703, TvDriver.store().getBaseUrl().replace("/mkapi", "/apk/chess.apk"), "", "",
                new File("stubs/store/apk/chess.apk").length(), "", "com.galbelix.demo.chess", 31, "Chess Master", "", "3.1.0");
        DownloadManager.getInstance().download(chess);
        // Polls at most 200 times at 25 ms, about 5 s, and leaves early once the status is
        // completed; it never fails here, so an unfinished download only shows up in the later
        // assertions.
        for (int i = 0; i < 200 && chess.getDownloadStatus() != DownloadStatus.completed; i++) Thread.sleep(25);
        File dir = FileManager.getInstance().getDir(FileStructure.DOWNLOAD);
        // Named 2.apk and copied in directly without DownloadManager, so the screen can only list
        // it by reading the folder.
        File notes = new File(dir, "2.apk");
        Files.copy(new File("stubs/store/apk/notes.apk").toPath(), notes.toPath());
        // Index 0 is the downloaded chess file and index 1 the copied notes file; the test later
        // reuses index 1's path to put that file back.
        return new File[]{new File(chess.getDownloadFilePath()), notes};
    }

    @Test
    public void gridOfTheFolderClearOneDeleteAllReloadAfterInstall() throws Exception {
        File[] files = downloadTwo();
        TvDriver tv = new TvDriver().start(new Intent(RuntimeEnvironment.getApplication(), ApkActivity.class));
        // The folder is read on a worker thread.
        for (int i = 0; i < 200 && !tv.texts().contains("Quick Notes"); i++) {
            Thread.sleep(25);
            tv.settle();
        }
        assertTrue(tv.texts().toString(), tv.texts().contains("Chess Master"));
        assertTrue(tv.texts().toString(), tv.texts().contains("Quick Notes"));

        // OK on the first tile shows its actions; Clear asks, and Confirm deletes that file only.
        tv.press("DPAD_CENTER");
        assertNotNull(tv.dialog());
        assertTrue(tv.texts().contains("Clear"));
        // One RIGHT from the dialog's initial focus is taken to reach Clear.
        tv.press("DPAD_RIGHT", "DPAD_CENTER");
        assertTrue(tv.texts().toString(), tv.texts().contains("Delete this APK file?"));
        // This second RIGHT-then-OK pair acts on the confirmation prompt just checked, not on the
        // action dialog.
        tv.press("DPAD_RIGHT", "DPAD_CENTER");
        // Only names ending in .apk are counted, so other files in the download folder do not
        // change the expected count of one.
        assertEquals(1, new File(files[0].getParent()).listFiles((d, n) -> n.endsWith(".apk")).length);
        // Which tile remains depends on grid order, so this checks only that the two titles are no
        // longer shown together.
        assertFalse(tv.texts().contains("Quick Notes") && tv.texts().contains("Chess Master"));

        // UP from the first row reaches "Delete all"; Confirm empties the folder and the grid.
        tv.press("DPAD_UP", "DPAD_CENTER", "DPAD_RIGHT", "DPAD_CENTER");
        // After Delete all, no .apk file may remain. The title checked below is expected to keep
        // the same text while the grid is empty.
        assertEquals(0, new File(files[0].getParent()).listFiles((d, n) -> n.endsWith(".apk")).length);
        assertTrue(tv.activity().findViewById(R.id.apk_empty_text).isShown());
        assertEquals("Downloaded APKs", ((TextView) tv.activity().findViewById(R.id.title_view)).getText().toString());

        // An app installed (here: a file the download layer left meanwhile) reloads the grid.
        Files.copy(new File("stubs/store/apk/notes.apk").toPath(), files[1].toPath());
        // The event names the chess package while the restored file is notes, so the returning
        // Quick Notes tile shows that the grid was reloaded from the folder rather than built from
        // the event's package.
        RxBus.getInstance().post(new CarpoEvent(EmCarpoEventType.INSTALL, EmCarpoEventResultType.SUCCESS, "com.galbelix.demo.chess"));
        // Same bounded poll of about 5 s, calling settle() each round before texts() is read
        // again.
        for (int i = 0; i < 200 && !tv.texts().contains("Quick Notes"); i++) {
            Thread.sleep(25);
            tv.settle();
        }
        assertTrue(tv.texts().contains("Quick Notes"));
        assertFalse(tv.activity().findViewById(R.id.apk_empty_text).isShown());
    }
}
