package com.galbelix.store.provider.reactive.error;

import com.galbelix.store.provider.support.bridge.compat.subscriber.RxCompatException;

/**
 * Error checks of failed requests.
 */
public final class ErrorChecker {
    private ErrorChecker() {
    }

    /** Whether the request got no business answer from the store (unreachable or unreadable). */
    public static boolean isRequestError(Throwable e) {
        return e != null && RxCompatException.from(e).getCode() < 0;
    }
}
