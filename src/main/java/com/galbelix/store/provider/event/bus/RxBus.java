package com.galbelix.store.provider.event.bus;

/**
 * The event bus as RxBus.getInstance(): register gives an RxBusSubscription, toObservable an
 * RxObservable. Events go through support.rxbus.RxBus.
 */
public final class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        com.galbelix.store.provider.support.rxbus.RxBus.get().post(event);
    }

    public <T> RxBusSubscription<T> register(Class<T> eventClass) {
        return new RxBusSubscription<>(com.galbelix.store.provider.support.rxbus.RxBus.get().toObservable(eventClass));
    }

    public <T> RxObservable<T> toObservable(Class<T> eventClass) {
        return new RxObservable<>(com.galbelix.store.provider.support.rxbus.RxBus.get().toObservable(eventClass));
    }

    public void unregister(Class<?> eventClass, Object subscription) {
        com.galbelix.store.provider.support.rxbus.RxBus.get().unregister(eventClass, subscription);
    }
}
