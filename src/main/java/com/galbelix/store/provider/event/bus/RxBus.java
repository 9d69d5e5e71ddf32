package com.galbelix.store.provider.event.bus;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's event bus: post(event) reaches every registered subscription of the event's class.
 */
public final class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        if (event != null) bus.onNext(event);
    }

    /** The events of the given class, as they are posted. */
    public <T> RxBusSubscription<T> register(Class<T> eventClass) {
        return new RxBusSubscription<>(bus.ofType(eventClass));
    }

    public <T> RxBusSubscription<T> toObservable(Class<T> eventClass) {
        return register(eventClass);
    }

    /** Ends the subscription: its observers get no more events. */
    public void unregister(Class<?> eventClass, Object subscription) {
        if (subscription instanceof Disposable) ((Disposable) subscription).dispose();
    }
}
