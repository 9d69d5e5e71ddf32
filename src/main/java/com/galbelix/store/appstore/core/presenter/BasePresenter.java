package com.galbelix.store.appstore.core.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Base of the presenters: keeps their subscriptions so they can be disposed together. */
public class BasePresenter {
    protected final CompositeDisposable disposables = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
