package com.galbelix.store.provider.support.rxbus;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer of bus events: onEventReceived gets each one.
 */
public abstract class RxBusSubscriber<T> implements Observer<T> {
    public abstract void onEventReceived(T event);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T event) {
        onEventReceived(event);
    }

    @Override
    public void onError(Throwable e) {
        Log.w("RxBus", "event observer failed", e);
    }

    @Override
    public void onComplete() {
    }
}
