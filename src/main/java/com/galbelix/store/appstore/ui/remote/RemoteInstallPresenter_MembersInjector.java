/*
 * Dagger members injector that assigns RemoteInstallPresenter.dataSource from an ExtraApi
 * provider, fetching a value on each injectMembers call; a null target throws
 * NullPointerException.
 */
package com.galbelix.store.appstore.ui.remote;

import com.galbelix.store.provider.remote.api.ExtraApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoteInstallPresenter_MembersInjector implements MembersInjector<RemoteInstallPresenter> {
    private final Provider<ExtraApi> dataSourceProvider;

    public RemoteInstallPresenter_MembersInjector(Provider<ExtraApi> dataSourceProvider) {
        this.dataSourceProvider = dataSourceProvider;
    }

    public static MembersInjector<RemoteInstallPresenter> create(Provider<ExtraApi> dataSourceProvider) {
        return new RemoteInstallPresenter_MembersInjector(dataSourceProvider);
    }

    @Override
    public void injectMembers(RemoteInstallPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Runs after the constructor, from RemoteInstallPresenter_Factory.get.
            instance.dataSource = dataSourceProvider.get();
        }
    }
}
