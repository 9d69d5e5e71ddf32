package com.galbelix.store.provider.bus.rx;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * A subscription of bus.rx.RxBus (see support.rxbus.RxBusSubscription), with its observer type
 * Subscriber, whose onEvent gets each event.
 */
public class RxSubscription<T> extends com.galbelix.store.provider.support.rxbus.RxBusSubscription<T> {
    public RxSubscription(Observable<T> source) {
        super(source);
    }

    public abstract class Subscriber<E> implements Observer<E> {
        public abstract void onEvent(E event);

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(E event) {
            onEvent(event);
        }

        @Override
        public void onError(Throwable e) {
            Log.w("RxBus", "event observer failed", e);
        }

        @Override
        public void onComplete() {
        }
    }
}
