/*
 * Fills ApkActivity.presenter from a provider given at creation; create() and the constructor
 * build the same injector.
 */
package com.galbelix.store.appstore.ui.apk;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Members injector (in the generated style) that fills ApkActivity.presenter.
 */
public final class ApkActivity_MembersInjector implements MembersInjector<ApkActivity> {
    private final Provider<ApkPresenter> presenterProvider;

    public ApkActivity_MembersInjector(Provider<ApkPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ApkActivity> create(Provider<ApkPresenter> presenterProvider) {
        return new ApkActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ApkActivity instance) {
        // The provider is asked on every call. With ApkPresenter::new, as in ActivityComponent,
        // each injection therefore gets a new presenter.
        instance.presenter = presenterProvider.get();
    }
}
