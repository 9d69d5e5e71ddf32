// Stand-in for the xfunc library's null-safe call helper (obfuscated b.a_2).
package com.dalsaria.xfunc.b;

import io.reactivex.functions.Consumer;

public final class a_2 {
    private a_2() {
    }

    /** Runs the consumer with value when value is not null; an exception from it is printed. */
    public static <T> void b(T value, Consumer<T> consumer) {
        if (value == null || consumer == null) {
            return;
        }
        try {
            consumer.accept(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
