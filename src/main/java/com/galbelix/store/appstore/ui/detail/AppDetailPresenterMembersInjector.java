/*
 * Fills AppDetailPresenter's package-private dataSource field from a provider, which is asked
 * again on every injectMembers call. A null presenter throws NullPointerException instead of being
 * skipped.
 */
package com.galbelix.store.appstore.ui.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.galbelix.store.provider.remote.api.AppDetailApi;

public final class AppDetailPresenterMembersInjector implements MembersInjector<AppDetailPresenter> {
    private final Provider<AppDetailApi> dataSourceProvider;

    public AppDetailPresenterMembersInjector(Provider<AppDetailApi> dataSourceProvider) {
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public void injectMembers(AppDetailPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Direct field assignment works because the injector is in the same package as the
        // presenter.
        instance.dataSource = dataSourceProvider.get();
    }

    public static MembersInjector<AppDetailPresenter> create(Provider<AppDetailApi> dataSourceProvider) {
        return new AppDetailPresenterMembersInjector(dataSourceProvider);
    }
}
