/*
 * Signs and encrypts request parameters before sending, choosing the scheme by URL. Collector
 * requests have their parameters copied unchanged into a new map. Requests to mkapi or mktestapi
 * first get an MD5 sign over their sorted non-empty values plus the device sign key, then have
 * each value encrypted with ParamCipher. Any other URL has its values encrypted with
 * ParamEncryptor. The resulting map is handed back through request.z.
 */
package com.galbelix.store.provider.network.interceptor;

import android.text.TextUtils;

import com.galbelix.store.provider.common.util.Md5Utils;
import com.galbelix.store.provider.network.api.support.DeviceInfo;
import com.galbelix.store.provider.network.api.support.ParamCipher;
import com.galbelix.store.provider.network.api.support.ParamEncryptor;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import b.b.a.a.c.d.b_2;
import b.b.a.a.c.f.a_2;

public class SignInterceptor implements b_2 {
    /**
     * Appends map entries as a query string, starting with ? or & depending on whether the URL
     * already has a query; an md5 key adds its raw value with no key name. The final deleteCharAt
     * removes the trailing & or, for an empty map, the separator itself. So ("/x", {}) gives "/x"
     * and ("/x", {a:"1"}) gives "/x?a=1".
     */
    private String buildUrl(String url, Map<String, String> map) {
        String charSpiltor = "&";
        if (!url.contains("?")) {
            charSpiltor = "?";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        builder.append(charSpiltor);
        if (map != null && !map.isEmpty()) {
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key.equals("md5")) {
                    builder.append(map.get(key));
                    builder.append("&");
                } else {
                    builder.append(key);
                    builder.append("=");
                    builder.append(URLEncoder.encode(map.get(key)));
                    builder.append("&");
                }
            }
        }
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    @Override
    public void a(a_2 request) throws Throwable {
        TreeMap<String, String> params = request.j();
        // A TreeMap keeps keys sorted, matching the sorted order of params.
        TreeMap<String, String> encryptMap = new TreeMap<>();
        if (request.p().contains("collector.example")) {
            // Collector values are copied as they are, without encryption.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encryptMap.put(entry.getKey(), entry.getValue());
            }
            request.z(encryptMap);
            return;
        }
        if (request.p().contains("mkapi") || request.p().contains("mktestapi")) {// sign the sorted non-empty params plus the device sign key
            try {
                StringBuffer userMap_sb = new StringBuffer();
                // TreeMap iteration follows key order, so the signed string is stable. For
                // example, {a:"1", b:"", c:"3"} gives "a=1&c=3" followed by the sign key.
                for (String key : params.keySet()) {
                    String value = params.get(key);
                    if (!TextUtils.isEmpty(value)) {
                        // Any existing sign entry is skipped so it is not signed into itself.
                        if (!"sign".equals(key)) {
                            userMap_sb.append(key);
                            userMap_sb.append("=");
                            userMap_sb.append(params.get(key));
                            userMap_sb.append("&");
                        }
                    }
                }
                // With no non-empty values there is no trailing "&" to drop, and only the sign key
                // is signed.
                if (userMap_sb.length() > 0) userMap_sb.deleteCharAt(userMap_sb.length() - 1);
                DeviceInfo deviceInfo = DeviceInfo.getInstance();
                userMap_sb.append(deviceInfo.getSignKey());
                String sign = Md5Utils.md5(userMap_sb.toString());
                // Overwrites any earlier sign; because it goes into params, it is encrypted along
                // with the other values below.
                params.put("sign", sign);
            } catch (Exception e) {
                // On failure only the stack trace is printed, and the request goes on without a
                // new sign.
                e.printStackTrace();
            }
        }

        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String encryptText;
                // The same URL check as above chooses the cipher for each value, so sign itself is
                // encrypted with ParamCipher.
                if (request.p().contains("mkapi") || request.p().contains("mktestapi"))
                    encryptText = ParamCipher.getInstance().encrypt(entry.getValue());
                else
                    encryptText = ParamEncryptor.getInstance().encrypt(entry.getValue());
                encryptMap.put(key, encryptText);
            }
        }

        String encryptUrl = "url = " + buildUrl(request.p(), encryptMap);
        String normalUrl = "未加密 url = " + buildUrl(request.p(), params);
        // Keys stay readable; only the values are encrypted.
        request.z(encryptMap);
    }
}
