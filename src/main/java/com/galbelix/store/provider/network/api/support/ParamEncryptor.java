package com.galbelix.store.provider.network.api.support;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Encodes the parameter values sent to hosts other than the store's API host: URL-safe Base64 of
 * the UTF-8 text.
 */
public final class ParamEncryptor {
    private static final ParamEncryptor INSTANCE = new ParamEncryptor();

    private ParamEncryptor() {
    }

    public static ParamEncryptor getInstance() {
        return INSTANCE;
    }

    public String encrypt(String value) {
        return Base64.getUrlEncoder().withoutPadding()
                .encodeToString((value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
    }
}
