package com.galbelix.store.provider.event.bus;

import io.reactivex.Observable;

/**
 * A subscription of event.bus.RxBus (see support.rxbus.RxBusSubscription).
 */
public class RxBusSubscription<T> extends com.galbelix.store.provider.support.rxbus.RxBusSubscription<T> {
    public RxBusSubscription(Observable<T> source) {
        super(source);
    }
}
