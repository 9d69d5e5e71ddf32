package com.galbelix.store.provider.dal.net.http.response;

import com.galbelix.store.provider.support.bridge.compat.subscriber.RxCompatException;

/**
 * The envelope of every answer of the store: code 0 means success, any other code a business
 * failure described by msg.
 */
public class BaseHttpResponse {
    protected int code;
    protected String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** Whether the store answered with success; showMessage is kept for callers and not used. */
    public boolean isBizSucceed(boolean showMessage) {
        return code == 0;
    }

    public RxCompatException toCompatException() {
        return new RxCompatException(code, msg);
    }
}
