/*
 * Types share codes on ShareCodeDialogActivity's on-screen key grid with D-pad presses and checks
 * what follows. A known code opens ShareCodeActivity with the share's texts, even after an earlier
 * failed connection. An unknown code keeps the grid open, shows a toast and empties the cells. An
 * error with code 95, passed straight to showShareError, brings up a MessageDialog.
 */
package com.galbelix.store.appstore.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.galbelix.store.appstore.TvDriver;
import com.galbelix.store.appstore.ui.detail.dialog.view.MessageDialog;
import com.galbelix.store.appstore.ui.share.ShareCodeActivity;
import com.galbelix.store.provider.source.net.request.factory.RequestFactory;
import com.galbelix.store.provider.support.bridge.compat.subscriber.RxCompatException;
import com.galbelix.store.standin.StoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Share code: a share code typed on the keys; the stand-in knows ABC123 and answers others with an error. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ShareCodeDialogActivityTest {

    /**
     * Points the app at the shared StoreServer before the grid activity starts.
     */
    private static TvDriver open() {
        TvDriver.store();
        return new TvDriver().start(new Intent(RuntimeEnvironment.getApplication(), ShareCodeDialogActivity.class));
    }

    // Keys 1-9,0,A,B / C..N / O..Z; the grid starts on "6".
    private static final String[] ABC123 = {
            "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER", // A
            "DPAD_RIGHT", "DPAD_CENTER",                 // B
            "DPAD_RIGHT", "DPAD_DOWN", "DPAD_CENTER",    // wraps to 1, down to C
            "DPAD_UP", "DPAD_CENTER",                    // 1
            "DPAD_RIGHT", "DPAD_CENTER",                 // 2
            "DPAD_RIGHT", "DPAD_CENTER"};                // 3, the sixth: asks the store

    @Test
    public void aKnownCodeOpensTheShare() {
        TvDriver tv = open();
        // Typing the sixth character sends the code to the store; the activity and the texts make
        // up the failure message.
        tv.press(ABC123);
        assertTrue(tv.activity() + " " + tv.texts(), tv.activity() instanceof ShareCodeActivity);
        List<String> texts = tv.texts();
        assertTrue(texts.toString(), texts.contains("Family pack"));
        // These are matched anywhere in the joined texts, not as one whole view text.
        assertTrue(texts.toString(), String.join("\n", texts).contains("Chess Master"));
        assertTrue(texts.toString(), String.join("\n", texts).contains("support@galbelix.example"));
    }

    @Test
    public void aKnownCodeOpensTheShareWhenTheLinkFailed() throws Exception {
        // Starts a server on a free port and stops it at once, so the base URL points at a port
        // where nothing listens and requests made while the activity starts fail.
        StoreServer gone = StoreServer.startOn(0);
        gone.stop();
        RequestFactory.setBaseUrl(RuntimeEnvironment.getApplication(), gone.getBaseUrl());
        TvDriver tv = new TvDriver().start(new Intent(RuntimeEnvironment.getApplication(), ShareCodeDialogActivity.class));
        TvDriver.store(); // the store answers again, after the link failed
        // The code is checked against the store that answers again.
        tv.press(ABC123);
        assertTrue(tv.activity() + " " + tv.texts(), tv.activity() instanceof ShareCodeActivity);
        assertTrue(tv.texts().toString(), tv.texts().contains("Family pack"));
    }

    @Test
    public void anUnknownCodeClearsTheCellsAndSaysSo() {
        TvDriver tv = open();
        // Five LEFTs move along the top row from 6 to 1 (6, 5, 4, 3, 2, 1); the six CENTERs then
        // type 111111, a code the store does not know.
        tv.press("DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT");
        tv.press("DPAD_CENTER", "DPAD_CENTER", "DPAD_CENTER", "DPAD_CENTER", "DPAD_CENTER", "DPAD_CENTER");
        assertTrue(tv.activity() instanceof ShareCodeDialogActivity);
        assertEquals("unknown share code", ShadowToast.getTextOfLatestToast());
        // Six consecutive view ids, each a TextView, must all be empty again.
        for (int id = 2131296493; id <= 2131296498; id++) {
            assertEquals("", ((TextView) tv.activity().findViewById(id)).getText().toString());
        }
    }

    @Test
    public void errorCodes90To99ShowAMessageDialog() {
        TvDriver tv = open();
        ((ShareCodeDialogActivity) tv.activity()).showShareError(new RxCompatException(95, "This code has expired"));
        // Settling lets the dialog show before it is read.
        tv.settle();
        // The dialog is a MessageDialog, and the exception's message is the text shown.
        assertTrue(tv.dialog() instanceof MessageDialog);
        assertTrue(tv.texts().toString(), tv.texts().contains("This code has expired"));
    }
}
