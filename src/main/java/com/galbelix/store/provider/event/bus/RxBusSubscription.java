package com.galbelix.store.provider.event.bus;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

/**
 * The events of one class from the bus, as an Observable; dispose() (RxBus.unregister) completes
 * every chain subscribed to it.
 */
public class RxBusSubscription<T> extends Observable<T> implements Disposable {
    private final Observable<T> source;
    private final PublishSubject<Object> stop = PublishSubject.create();
    private volatile boolean disposed;

    public RxBusSubscription(Observable<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.takeUntil(stop).subscribe(observer);
    }

    @Override
    public void dispose() {
        disposed = true;
        stop.onNext(Boolean.TRUE);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    /** An observer of this subscription's events. */
    public abstract class Subscriber<E> extends RxObserver<E> {
    }
}
