/*
 * One shared instance sends each report as a single request to the collector path. The request
 * carries a "ts" parameter with the current time in milliseconds, then every parameter of the
 * build in the order it was added. Success and failure are only logged.
 */
package com.galbelix.store.appstore.spider;

import android.util.Log;

import com.galbelix.store.appstore.spider.model.SpiderBuild;
import com.galbelix.store.provider.dal.net.http.response.BaseHttpResponse;
import com.galbelix.store.provider.source.net.request.factory.RequestFactory;
import com.galbelix.store.provider.source.net.request.path.ApiPaths;

import java.util.Map;

import b.b.a.a.c.f.a_2;

/**
 * Sends reports to the store's collector (ApiPaths.Collector.REPORT) in the background; a report
 * that fails is dropped.
 */
public final class SpiderManager {
    private static final String TAG = "SpiderManager";
    private static final SpiderManager INSTANCE = new SpiderManager();

    private SpiderManager() {
    }

    public static SpiderManager getInstance() {
        return INSTANCE;
    }

    public void report(SpiderBuild build) {
        // A null build sends nothing.
        if (build == null) return;
        a_2 request = RequestFactory.create(ApiPaths.Collector.REPORT);
        request.t();
        request.b("ts", System.currentTimeMillis());
        for (Map.Entry<String, String> e : build.getParams().entrySet()) request.b(e.getKey(), e.getValue());
        // On failure it only logs a warning; the report is not retried or kept.
        request.s(BaseHttpResponse.class).subscribe(
                r -> Log.d(TAG, "report sent: " + build.getParams()),
                e -> Log.w(TAG, "report dropped: " + e));
    }
}
