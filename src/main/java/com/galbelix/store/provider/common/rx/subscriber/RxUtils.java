package com.galbelix.store.provider.common.rx.subscriber;

import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Action;

/**
 * Rx helpers for request chains.
 */
public final class RxUtils {
    private RxUtils() {
    }

    /** Runs action once the chain ends, by success, error or disposal. */
    public static <T> ObservableTransformer<T, T> wrapAction(Action action) {
        return upstream -> upstream.doFinally(action);
    }
}
