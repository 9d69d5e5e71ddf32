/*
 * Keeps process-wide key/value pairs in one shared instance over a ConcurrentHashMap, readable and
 * writable from any thread.
 */
package com.galbelix.store.provider.source.local.store.shared;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values shared between the app's parts while it runs.
 */
public class SharedStore {
    private static final SharedStore INSTANCE = new SharedStore();

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static SharedStore getInstance() {
        return INSTANCE;
    }

    public Object get(String key) {
        return values.get(key);
    }

    /**
     * Null removes the key, since ConcurrentHashMap refuses null values; get then returns null as
     * for an absent key.
     */
    public void put(String key, Object value) {
        if (value == null) values.remove(key);
        else values.put(key, value);
    }
}
