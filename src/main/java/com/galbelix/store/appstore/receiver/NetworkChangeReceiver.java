/*
 * On each broadcast it receives, it works out connectivity from the active network and passes the
 * result to its one listener, if one is set. isConnected can also be called on its own, without a
 * receiver.
 */
package com.galbelix.store.appstore.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells its listener whether the device is connected whenever the connectivity changes. */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private OnNetworkChangedListener listener;

    public void setOnNetworkChangedListener(OnNetworkChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a listener, the broadcast is ignored.
        if (listener != null) {
            listener.onNetworkChanged(isConnected(context));
        }
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public interface OnNetworkChangedListener {
        default void onNetworkChanged(boolean connected) {
        }
    }
}
