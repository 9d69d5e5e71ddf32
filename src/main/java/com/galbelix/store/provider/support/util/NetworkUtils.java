/*
 * Reports whether the device has a connected active network, read through the app context's
 * ConnectivityManager.
 */
package com.galbelix.store.provider.support.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galbelix.store.provider.core.app.AppComponent;

/**
 * The device's network state.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isAvailable() {
        ConnectivityManager cm = (ConnectivityManager) AppComponent.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as unavailable, so the
        // method returns false instead of throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
