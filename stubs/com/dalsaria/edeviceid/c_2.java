package com.dalsaria.edeviceid;

import android.os.Build;

/**
 * Stand-in for the maker's device-id library (com.dalsaria.edeviceid.c_2): e() gives the device's
 * ROM model, here the platform's Build.MODEL.
 */
public class c_2 {
    public static String e() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }
}
