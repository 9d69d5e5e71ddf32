package com.galbelix.store.provider.rx.error;

import com.galbelix.store.provider.support.bridge.compat.subscriber.RxCompatException;

/**
 * Error checks of failed requests.
 */
public final class ErrorUtils {
    private ErrorUtils() {
    }

    /** Whether the request failed because the store could not be reached. */
    public static boolean isNetException(Throwable e) {
        return e != null && RxCompatException.from(e).isNetWorkError();
    }
}
