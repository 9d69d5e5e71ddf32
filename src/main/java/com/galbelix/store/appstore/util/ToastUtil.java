/*
 * Shows toasts from any thread by posting each to a handler on the main looper, using the
 * application context so no activity is needed.
 */
package com.galbelix.store.appstore.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.galbelix.store.appstore.AppStoreApplication;

/** Short toasts from any thread. */
public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(String message) {
        showForDuration(message, Toast.LENGTH_SHORT);
    }

    /** Shows message; durationMs above 2000 shows it long. */
    public static void showForDuration(String message, int durationMs) {
        if (message == null) {
            return;
        }
        // Toast only takes its two length constants, so for example 2000 maps to short and 2001 to
        // long.
        int length = durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        MAIN.post(() -> Toast.makeText(AppStoreApplication.getInstance(), message, length).show());
    }
}
