package com.galbelix.store.provider.common.util.collection;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Null-safe list checks and access.
 */
public final class ListUtils {
    private ListUtils() {
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** The item at index, or null when the list is null or the index is out of range. */
    public static <T> T get(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    /** Runs action on each item; nothing for a null list. Exceptions of the action are rethrown. */
    public static <T> void forEach(List<T> list, Consumer<T> action) throws Exception {
        if (list != null) {
            for (T item : list) {
                action.accept(item);
            }
        }
    }
}
