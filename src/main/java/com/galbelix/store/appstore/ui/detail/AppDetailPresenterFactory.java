/*
 * Builds an AppDetailPresenter for Dagger. get() creates it with the Viewer from the provider and
 * then runs the members injector, so the dataSource field is filled before the presenter is
 * returned. create() only wraps the two providers in a new factory.
 */
package com.galbelix.store.appstore.ui.detail;

import dagger.MembersInjector;

import dagger.internal.Factory;

import com.dalsaria.mvparchitecture.viewer.Viewer;

import javax.inject.Provider;

public final class AppDetailPresenterFactory implements Factory<AppDetailPresenter> {
    private final MembersInjector<AppDetailPresenter> membersInjector;
    private final Provider<Viewer> viewProvider;

    public AppDetailPresenterFactory(MembersInjector<AppDetailPresenter> membersInjector, Provider<Viewer> viewProvider) {
        this.membersInjector = membersInjector;
        this.viewProvider = viewProvider;
    }

    @Override
    public AppDetailPresenter get() {
        // The constructor receives only the view, so the field injection on the next line must
        // follow or dataSource stays null.
        AppDetailPresenter presenter = new AppDetailPresenter(viewProvider.get());
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<AppDetailPresenter> create(
            MembersInjector<AppDetailPresenter> membersInjector,
            Provider<Viewer> viewProvider) {
        return new AppDetailPresenterFactory(membersInjector, viewProvider);
    }
}
