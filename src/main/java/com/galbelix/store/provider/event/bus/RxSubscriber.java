package com.galbelix.store.provider.event.bus;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer of bus events that implements only onNext.
 */
public abstract class RxSubscriber<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        Log.w("RxBus", "event observer failed", e);
    }

    @Override
    public void onComplete() {
    }
}
