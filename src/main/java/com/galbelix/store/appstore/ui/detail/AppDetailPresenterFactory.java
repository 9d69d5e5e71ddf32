package com.galbelix.store.appstore.ui.detail;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.dalsaria.mvparchitecture.view.View;

import javax.inject.Provider;

/**
 * Dagger factory. It creates the presenter with the provided view and then injects its members, so
 * dataSource is already set when get() returns the instance.
 */
public final class AppDetailPresenterFactory implements Factory<AppDetailPresenter> {
    private final MembersInjector<AppDetailPresenter> membersInjector;
    private final Provider<View> viewProvider;

    public AppDetailPresenterFactory(MembersInjector<AppDetailPresenter> membersInjector, Provider<View> viewProvider) {
        this.membersInjector = membersInjector;
        this.viewProvider = viewProvider;
    }

    @Override
    public AppDetailPresenter get() {
        return (AppDetailPresenter) MembersInjectors.injectMembers(
                membersInjector, new AppDetailPresenter(viewProvider.get()));
    }

    public static Factory<AppDetailPresenter> create(
            MembersInjector<AppDetailPresenter> membersInjector,
            Provider<View> viewProvider) {
        return new AppDetailPresenterFactory(membersInjector, viewProvider);
    }
}
