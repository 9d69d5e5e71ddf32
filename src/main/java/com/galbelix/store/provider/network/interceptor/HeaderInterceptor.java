/*
 * Sets HTTP headers based on the URL. Collector requests get only a form Content-Type. Other
 * requests get gzip Accept-Encoding, plus a form Content-Type for /a1/nav/checkupdate and JSON
 * otherwise. Unless the URL contains mkapi or mktestapi, they also get a fixed Host and
 * Connection: close.
 */
package com.galbelix.store.provider.network.interceptor;

import b.b.a.a.c.d.b_2;
import b.b.a.a.c.f.a_2;

public class HeaderInterceptor implements b_2 {
    @Override
    public void a(a_2 request) throws Throwable {
        if (request.p().contains("collector.example")) {
            request.a("Content-Type", "application/x-www-form-urlencoded");
            return;
        }
        request.a("Accept-Encoding", "gzip");
        if (request.p().contains("/a1/nav/checkupdate"))
            request.a("Content-Type", "application/x-www-form-urlencoded");
        else
            request.a("Content-Type", "application/json;charset=utf-8");
        if (!request.p().contains("mkapi") && !request.p().contains("mktestapi")) {
            request.a("Host", "gateway.example");
            request.a("Connection", "close");
        }
    }
}
