package com.galbelix.store.provider.reactive.bus;

import io.reactivex.Observable;

/**
 * A subscription of reactive.bus.RxBus (see support.rxbus.RxBusSubscription).
 */
public class EventSubscription<T> extends com.galbelix.store.provider.support.rxbus.RxBusSubscription<T> {
    public EventSubscription(Observable<T> source) {
        super(source);
    }
}
