package com.galbelix.store.appstore.core.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import com.dalsaria.mvparchitecture.viewer.Viewer;

/** Base of the presenters: keeps their subscriptions so they can be disposed together. */
public class BasePresenter {
    protected final CompositeDisposable disposables = new CompositeDisposable();
    protected Viewer viewer;

    /** The screen this presenter drives. */
    public void attachView(Viewer viewer) {
        this.viewer = viewer;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
