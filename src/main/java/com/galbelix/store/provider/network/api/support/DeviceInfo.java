/*
 * Collects the values that requests report about this device and app, built once through a lazily
 * made singleton bound to AppComponent's context. The constructor fixes the device id and the app
 * version. The brand, ABI, OS release and language are read from the platform on each call. The
 * network, client, part id and MAC values are fixed strings.
 */
package com.galbelix.store.provider.network.api.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.galbelix.store.appstore.R;
import com.galbelix.store.provider.core.app.AppComponent;

import java.util.Locale;
import java.util.UUID;

/**
 * What the requests tell the store about this device and app. No value is null.
 */
public final class DeviceInfo {
    private static volatile DeviceInfo instance;

    private final Context context;
    private final String deviceId;
    private final String versionName;
    private final int versionCode;

    private DeviceInfo(Context context) {
        this.context = context;
        SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            // A random UUID with its four hyphens removed gives 32 hex characters; it is saved
            // with apply, so later starts read it back instead of making a new one.
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        deviceId = id;
        String name = "";
        int code = 0;
        // If the package lookup fails, the name stays "" and the code 0; a null versionName is
        // also turned into "".
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            name = info.versionName == null ? "" : info.versionName;
            code = info.versionCode;
        } catch (Exception ignored) {
            // keeps the defaults
        }
        versionName = name;
        versionCode = code;
    }

    public static DeviceInfo getInstance() {
        // Double-checked locking: the volatile field lets callers skip the lock once the instance
        // is published.
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) instance = new DeviceInfo(AppComponent.getInstance().getContext());
            }
        }
        return instance;
    }

    private static String safe(String s) {
        return s == null ? "" : s;
    }

    public String getChannel() {
        return context.getString(R.string.store_channel);
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getBrand() {
        return safe(Build.BRAND);
    }

    public String getLanguage() {
        // Read at call time, so a locale change shows up in the next request, unlike the version
        // values fixed at construction.
        return Locale.getDefault().getLanguage();
    }

    /** Apps cannot read the MAC address since Android 6; the platform's placeholder is sent. */
    public String getWifiMac() {
        return "02:00:00:00:00:00";
    }

    public String getMac() {
        return "02:00:00:00:00:00";
    }

    /** A random id made on the first start and kept in the preferences. */
    public String getDeviceId() {
        return deviceId;
    }

    public String getPartId() {
        return "0";
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public String getCpu() {
        // The first supported ABI is the preferred one; an empty array gives "".
        return Build.SUPPORTED_ABIS.length > 0 ? safe(Build.SUPPORTED_ABIS[0]) : "";
    }

    public String getOs() {
        return safe(Build.VERSION.RELEASE);
    }

    public String getNetwork() {
        return "ethernet";
    }

    public String getClientFrom() {
        return "tv";
    }

    /** The key the sign is made with; a setting shared with the store. */
    public String getSignKey() {
        return context.getString(R.string.store_sign_key);
    }
}
