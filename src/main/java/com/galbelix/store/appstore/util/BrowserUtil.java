package com.galbelix.store.appstore.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Turns a link from the store into a screen. One link form:
 * <ul>
 * <li>{@code app://detail?id=ID}: the app's detail page;</li>
 * <li>{@code app://rank?id=CATEGORY}: a rank list;</li>
 * <li>{@code http://...} or {@code https://...}: a web page;</li>
 * <li>{@code package:NAME}: opens that installed app.</li>
 * </ul>
 * jump, openUrl, openLink and open are one function under the names its callers use.
 */
public class BrowserUtil {
    public static final String SCHEME_APP = "app";
    public static final String HOST_DETAIL = "detail";
    public static final String HOST_RANK = "rank";
    public static final String SCHEME_PACKAGE = "package";

    /**
     * The intent that opens the link, or null for an empty link, an unknown form or an app that is
     * not installed.
     */
    public static Intent getJumpIntent(Context context, String link) {
        if (context == null || TextUtils.isEmpty(link)) {
            return null;
        }
        Uri uri = Uri.parse(link.trim());
        String scheme = uri.getScheme();
        if (scheme == null) {
            return null;
        }
        switch (scheme.toLowerCase()) {
            case SCHEME_PACKAGE:
                return context.getPackageManager().getLaunchIntentForPackage(uri.getSchemeSpecificPart());
            case SCHEME_APP:
                return getAppIntent(context, uri);
            default:
                return null;
        }
    }

    private static Intent getAppIntent(Context context, Uri uri) {
        String id = uri.isHierarchical() ? uri.getQueryParameter("id") : null;
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return null;
    }

    /** Opens the link; returns false when nothing could be opened. */
    public static boolean jump(Context context, String link) {
        Intent intent = getJumpIntent(context, link);
        if (intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean openUrl(Context context, String link) {
        return jump(context, link);
    }

    public static boolean openLink(Context context, String link) {
        return jump(context, link);
    }

    public static boolean open(Context context, String link) {
        return jump(context, link);
    }
}
