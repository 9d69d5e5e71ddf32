/*
 * Adapts an RxJava Observer so that each callback forwards to an overridable *Compat method. Any
 * Throwable is first wrapped by RxCompatException.from before it reaches onErrorCompat. Subclasses
 * override only the callbacks they need; the defaults do nothing except log errors.
 */
package com.galbelix.store.provider.common.rx.subscriber;

import android.util.Log;

import com.galbelix.store.provider.support.bridge.compat.subscriber.RxCompatException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer of a request whose errors arrive as RxCompatException. Override either the Observer
 * methods or their *Compat forms.
 */
public abstract class AppDownloadRequest<T> implements Observer<T> {
    private static final String TAG = "AppDownloadRequest";

    @Override
    public void onSubscribe(Disposable d) {
        onSubscribeCompat(d);
    }

    @Override
    public void onNext(T t) {
        onNextCompat(t);
    }

    @Override
    public void onError(Throwable e) {
        // Routes the raw Throwable through the RxCompatException overload, so a subclass that
        // overrides that overload still sees every error.
        onError(RxCompatException.from(e));
    }

    public void onError(RxCompatException e) {
        onErrorCompat(e);
    }

    @Override
    public void onComplete() {
        onCompleteCompat();
    }

    public void onSubscribeCompat(Disposable d) {
    }

    public void onNextCompat(T t) {
    }

    public void onErrorCompat(RxCompatException e) {
        Log.w(TAG, "request failed: code " + e.getCode() + " " + e.getMessage());
    }

    public void onCompleteCompat() {
    }
}
