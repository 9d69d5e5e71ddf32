/*
 * Null-tolerant string checks: null counts as both empty and blank, and two nulls count as equal.
 */
package com.galbelix.store.provider.common.util;

/**
 * Null-safe string checks.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        // Trim drops characters at or below U+0020, so a string made only of spaces or tabs is
        // blank.
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        // Compares contents, not types, so a StringBuilder and a String with the same characters
        // are equal.
        return a == null ? b == null : b != null && a.toString().contentEquals(b);
    }

    /** Whether s is non-empty and only digits. */
    public static boolean isNumeric(CharSequence s) {
        if (isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
