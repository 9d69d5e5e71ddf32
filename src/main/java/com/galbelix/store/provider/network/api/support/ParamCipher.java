/*
 * Lazily builds one AES key from the resource store_param_key and encrypts each value with a new
 * Cipher per call, so callers on different threads never share cipher state.
 */
package com.galbelix.store.provider.network.api.support;

import com.galbelix.store.appstore.R;
import com.galbelix.store.provider.core.app.AppComponent;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the parameter values sent to the store's API host: AES (ECB, PKCS5 padding) with the
 * 16-character key of the setting store_param_key, then URL-safe Base64.
 */
public final class ParamCipher {
    private static volatile ParamCipher instance;

    private final SecretKeySpec key;

    private ParamCipher(String key) {
        // The key is the UTF-8 bytes of the setting; a length other than 16, 24 or 32 bytes makes
        // init fail.
        this.key = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
    }

    public static ParamCipher getInstance() {
        if (instance == null) {
            synchronized (ParamCipher.class) {
                if (instance == null) {
                    instance = new ParamCipher(AppComponent.getInstance().getContext().getString(R.string.store_param_key));
                }
            }
        }
        return instance;
    }

    public String encrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // Null encrypts as the empty string, and PKCS5 padding still yields one 16-byte block
            // for it.
            byte[] out = cipher.doFinal((value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(out);
        } catch (GeneralSecurityException e) {
            // Key or algorithm failures surface as an unchecked IllegalStateException rather than
            // a checked one.
            throw new IllegalStateException(e);
        }
    }
}
