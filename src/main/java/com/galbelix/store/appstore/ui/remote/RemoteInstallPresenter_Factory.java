/*
 * Dagger factory that builds RemoteInstallPresenter. get takes a Viewer from viewProvider, runs
 * the constructor, then injects fields, so dataSource is not yet set inside the constructor.
 */
package com.galbelix.store.appstore.ui.remote;

import com.dalsaria.mvparchitecture.viewer.Viewer;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteInstallPresenter_Factory implements Factory<RemoteInstallPresenter> {

    private final MembersInjector<RemoteInstallPresenter> membersInjector;
    private final Provider<Viewer> viewProvider;

    public RemoteInstallPresenter_Factory(MembersInjector<RemoteInstallPresenter> membersInjector,
                                          Provider<Viewer> viewProvider) {
        this.membersInjector = membersInjector;
        this.viewProvider = viewProvider;
    }

    public static Factory<RemoteInstallPresenter> create(MembersInjector<RemoteInstallPresenter> membersInjector,
                                                         Provider<Viewer> viewProvider) {
        return new RemoteInstallPresenter_Factory(membersInjector, viewProvider);
    }

    @Override
    public RemoteInstallPresenter get() {
        // A new presenter is created on every get call; this factory caches no instance.
        RemoteInstallPresenter presenter = new RemoteInstallPresenter(viewProvider.get());
        membersInjector.injectMembers(presenter);
        return presenter;
    }
}
