// Stand-in for the xfunc library's function type (obfuscated d_2): one value in, one value out.
package com.dalsaria.xfunc.a;

public interface d_2<T, R> {
    R a(T t) throws Exception;
}
