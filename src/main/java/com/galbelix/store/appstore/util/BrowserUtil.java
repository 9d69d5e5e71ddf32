package com.galbelix.store.appstore.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.galbelix.store.appstore.ui.Rank.RankingListActivity;
import com.galbelix.store.appstore.ui.detail.AppDetailActivity;
import com.galbelix.store.appstore.ui.html.HtmlActivity;

/**
 * Turns a link from the store into a screen. One link form:
 * <ul>
 * <li>{@code app://detail?id=ID}: the app's detail page;</li>
 * <li>{@code app://rank?id=CATEGORY}: a rank list;</li>
 * <li>{@code http://...} or {@code https://...}: a web page;</li>
 * <li>{@code package:NAME}: opens that installed app.</li>
 * </ul>
 */
public class BrowserUtil {
    public static final String SCHEME_APP = "app";
    public static final String HOST_DETAIL = "detail";
    public static final String HOST_RANK = "rank";
    public static final String SCHEME_PACKAGE = "package";

    private static Uri parse(String link) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        Uri uri = Uri.parse(link.trim());
        return uri.getScheme() == null ? null : uri;
    }

    private static boolean isWeb(Uri uri) {
        return "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme());
    }

    /** The id of an {@code app://HOST?id=ID} link, or null for any other link. */
    private static String appId(Uri uri, String host) {
        if (!SCHEME_APP.equalsIgnoreCase(uri.getScheme()) || !host.equals(uri.getHost()) || !uri.isHierarchical()) {
            return null;
        }
        String id = uri.getQueryParameter("id");
        return TextUtils.isEmpty(id) ? null : id;
    }

    /**
     * The intent of a screen the link opens by intent (an app's detail page, an app), or null for an empty link, an
     * unknown form, a page opened another way or an app that is not installed.
     */
    public static Intent getJumpIntent(Context context, String link) {
        Uri uri = parse(link);
        if (context == null || uri == null) {
            return null;
        }
        if (SCHEME_PACKAGE.equalsIgnoreCase(uri.getScheme())) {
            return context.getPackageManager().getLaunchIntentForPackage(uri.getSchemeSpecificPart());
        }
        String appId = appId(uri, HOST_DETAIL);
        return appId == null ? null : AppDetailActivity.getIntent(context, appId);
    }

    /** Opens the link; returns false when nothing could be opened. */
    public static boolean jump(Context context, String link) {
        Uri uri = parse(link);
        if (context == null || uri == null) {
            return false;
        }
        if (isWeb(uri)) {
            HtmlActivity.start(context, uri.toString());
            return true;
        }
        String rankId = appId(uri, HOST_RANK);
        if (rankId != null) {
            RankingListActivity.launch(context, rankId);
            return true;
        }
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
}
