package com.galbelix.store.provider.event.bus;

import io.reactivex.Observable;

/**
 * The events of one class from event.bus.RxBus.toObservable (see support.rxbus.RxBusSubscription).
 */
public class RxObservable<T> extends com.galbelix.store.provider.support.rxbus.RxBusSubscription<T> {
    public RxObservable(Observable<T> source) {
        super(source);
    }
}
