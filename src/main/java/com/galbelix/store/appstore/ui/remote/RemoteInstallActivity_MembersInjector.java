/*
 * Dagger members injector that sets RemoteInstallActivity.presenter from a provider; a null target
 * throws NullPointerException.
 */
package com.galbelix.store.appstore.ui.remote;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoteInstallActivity_MembersInjector implements MembersInjector<RemoteInstallActivity> {

    private final Provider<RemoteInstallPresenter> presenterProvider;

    public RemoteInstallActivity_MembersInjector(Provider<RemoteInstallPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RemoteInstallActivity> create(Provider<RemoteInstallPresenter> presenterProvider) {
        return new RemoteInstallActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(RemoteInstallActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each call asks the provider again, so the provider's scope decides whether
            // activities share a presenter.
            instance.presenter = this.presenterProvider.get();
        }
    }
}
