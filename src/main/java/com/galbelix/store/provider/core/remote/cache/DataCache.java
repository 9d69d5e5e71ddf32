package com.galbelix.store.provider.core.remote.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers of the store kept in memory by their request key.
 */
public class DataCache {
    private static final DataCache INSTANCE = new DataCache();

    private final Map<String, Object> cache = new ConcurrentHashMap<>();

    public static DataCache getInstance() {
        return INSTANCE;
    }

    public boolean contains(String key) {
        return cache.containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) cache.get(key);
    }

    public void put(String key, Object value) {
        if (value != null) cache.put(key, value);
    }

    /** Forgets every answer, as a new start of the app does. */
    public void clear() {
        cache.clear();
    }
}
