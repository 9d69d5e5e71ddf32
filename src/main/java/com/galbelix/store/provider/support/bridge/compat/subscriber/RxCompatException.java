package com.galbelix.store.provider.support.bridge.compat.subscriber;

import java.io.IOException;

/**
 * A failed request as the app's observers see it: a business failure with the store's code and
 * message, or a network failure (the store could not be reached).
 */
public class RxCompatException extends RuntimeException {
    /** Code of a failure that is not a business answer of the store. */
    public static final int CODE_NETWORK = -1;
    public static final int CODE_UNKNOWN = -2;

    private final int code;

    public RxCompatException(int code, String message) {
        super(message);
        this.code = code;
    }

    public RxCompatException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.code = isNetwork(cause) ? CODE_NETWORK : CODE_UNKNOWN;
    }

    /** The given error as an RxCompatException. */
    public static RxCompatException from(Throwable e) {
        return e instanceof RxCompatException ? (RxCompatException) e : new RxCompatException(e);
    }

    private static boolean isNetwork(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof IOException) return true;
        }
        return false;
    }

    public int getCode() {
        return code;
    }

    public boolean isNetWorkError() {
        return code == CODE_NETWORK;
    }
}
