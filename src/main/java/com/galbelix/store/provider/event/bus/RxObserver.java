/*
 * Base observer for bus events: onNext hands each event to onEvent, which does nothing until
 * overridden.
 */
package com.galbelix.store.provider.event.bus;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer of bus events: onEvent gets each one.
 */
public abstract class RxObserver<T> implements Observer<T> {
    public void onEvent(T event) {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T event) {
        onEvent(event);
    }

    @Override
    public void onError(Throwable e) {
        // Logs rather than rethrows, so a failed chain ends quietly without further events.
        Log.w("RxBus", "event observer failed", e);
    }

    @Override
    public void onComplete() {
    }
}
