package b.b.a.a.c.d;

import b.b.a.a.c.f.a_2;

/**
 * Stand-in for the obfuscated HTTP library's request interceptor (b.b.a.a.c.d.b_2): each one sees
 * the request before it is sent and may add headers or change its parameters.
 */
public interface b_2 {
    void a(a_2 request) throws Throwable;
}
