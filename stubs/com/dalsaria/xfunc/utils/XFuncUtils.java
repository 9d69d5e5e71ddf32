// Stand-in for the xfunc library's XFuncUtils: the same null-safe call as b.a_2.
package com.dalsaria.xfunc.utils;

import com.dalsaria.xfunc.b.a_2;

import io.reactivex.functions.Consumer;

public final class XFuncUtils {
    private XFuncUtils() {
    }

    public static <T> void ifNotNull(T value, Consumer<T> consumer) {
        a_2.b(value, consumer);
    }
}
