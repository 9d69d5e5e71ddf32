package com.galbelix.store.provider.reactive.bus;

/**
 * The event bus as RxBus.getInstance(): register gives an EventSubscription. Events go through
 * support.rxbus.RxBus.
 */
public final class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        com.galbelix.store.provider.support.rxbus.RxBus.get().post(event);
    }

    public <T> EventSubscription<T> register(Class<T> eventClass) {
        return new EventSubscription<>(com.galbelix.store.provider.support.rxbus.RxBus.get().toObservable(eventClass));
    }

    public void unregister(Class<?> eventClass, Object subscription) {
        com.galbelix.store.provider.support.rxbus.RxBus.get().unregister(eventClass, subscription);
    }
}
