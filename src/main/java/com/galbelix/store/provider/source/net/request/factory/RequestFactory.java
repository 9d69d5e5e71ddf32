package com.galbelix.store.provider.source.net.request.factory;

import android.content.Context;
import android.content.SharedPreferences;

import com.galbelix.store.appstore.R;
import com.galbelix.store.provider.core.app.AppComponent;
import com.galbelix.store.provider.network.interceptor.CommonParamsInterceptor;
import com.galbelix.store.provider.network.interceptor.HeaderInterceptor;
import com.galbelix.store.provider.network.interceptor.SignInterceptor;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import b.b.a.a.c.d.b_2;
import b.b.a.a.c.f.a_2;

/**
 * Makes the store's requests. The store's base URL is a setting: the "store_base_url" value of
 * the "store" preferences, by default the string resource store_base_url.
 */
public class RequestFactory {
    public static final String PREFS = "store";
    public static final String KEY_BASE_URL = "store_base_url";

    private static final RequestFactory INSTANCE = new RequestFactory();

    /** Headers first; the common parameters before the sign, which replaces the parameter map. */
    private static final List<b_2> INTERCEPTORS = Collections.unmodifiableList(Arrays.asList(
            new HeaderInterceptor(), new CommonParamsInterceptor(), new SignInterceptor()));

    public static RequestFactory getInstance() {
        return INSTANCE;
    }

    public static a_2 create(String path) {
        return new a_2(getBaseUrl() + path, INTERCEPTORS);
    }

    public static String getBaseUrl() {
        Context context = AppComponent.getInstance().getContext();
        String url = prefs(context).getString(KEY_BASE_URL, null);
        if (url == null || url.isEmpty()) url = context.getString(R.string.store_base_url);
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** Points the app at the store at url (for example http://localhost:8765/mkapi). */
    public static void setBaseUrl(Context context, String url) {
        prefs(context).edit().putString(KEY_BASE_URL, url).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
