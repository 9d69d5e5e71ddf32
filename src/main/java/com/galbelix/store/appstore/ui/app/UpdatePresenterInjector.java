/*
 * Dagger member injector for UpdatePresenter. Each injectMembers call takes a new UpdateApi from
 * the provider and stores it in the presenter's repository field.
 */
package com.galbelix.store.appstore.ui.app;

import com.galbelix.store.provider.remote.api.UpdateApi;

import java.util.Objects;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class UpdatePresenterInjector implements MembersInjector<UpdatePresenter> {

    private final Provider<UpdateApi> repositoryProvider;

    public UpdatePresenterInjector(Provider<UpdateApi> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<UpdatePresenter> create(Provider<UpdateApi> repositoryProvider) {
        return new UpdatePresenterInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(UpdatePresenter instance) {
        // Fails with NullPointerException and this message when given a null presenter.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        instance.repository = repositoryProvider.get();
    }
}
