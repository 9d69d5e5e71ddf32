package com.galbelix.store.appstore.util;

import android.view.KeyEvent;

/** Remote key codes. */
public class KeyUtils {

    /** OK on the remote: DPAD_CENTER, ENTER or NUMPAD_ENTER. */
    public static boolean isConfirmKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
            || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER;
    }
}
