package com.galbelix.store.provider.bus.rx;

/**
 * The event bus as RxBus.getDefault(): register gives an RxSubscription. Events go through
 * support.rxbus.RxBus.
 */
public final class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public void post(Object event) {
        com.galbelix.store.provider.support.rxbus.RxBus.get().post(event);
    }

    public <T> RxSubscription<T> register(Class<T> eventClass) {
        return new RxSubscription<>(com.galbelix.store.provider.support.rxbus.RxBus.get().toObservable(eventClass));
    }

    public void unregister(Class<?> eventClass, Object subscription) {
        com.galbelix.store.provider.support.rxbus.RxBus.get().unregister(eventClass, subscription);
    }
}
