package com.galbelix.store.provider.util.common.collection;

import java.util.List;

/**
 * Finds the first list element that matches a key.
 */
public final class FeedVMFinder {
    private FeedVMFinder() {
    }

    public interface Matcher<K, T> {
        boolean matches(K key, T item);
    }

    /** The first element for which matcher says yes, or null (also for a null list). */
    @SuppressWarnings("unchecked")
    public static <K, T> T find(K key, List<?> list, Matcher<K, T> matcher) {
        if (list == null) {
            return null;
        }
        for (Object item : list) {
            if (item != null && matcher.matches(key, (T) item)) {
                return (T) item;
            }
        }
        return null;
    }
}
