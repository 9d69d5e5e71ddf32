// Stand-in for the xfunc library's XFuncUtil: the same null-safe call as b.a_2.
package com.dalsaria.xfunc.util;

import com.dalsaria.xfunc.b.a_2;

import io.reactivex.functions.Consumer;

public final class XFuncUtil {
    private XFuncUtil() {
    }

    public static <T> void call(T value, Consumer<T> consumer) {
        a_2.b(value, consumer);
    }
}
