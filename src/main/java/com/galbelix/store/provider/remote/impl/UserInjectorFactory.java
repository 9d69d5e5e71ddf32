/*
 * Dagger members injector that sets UserApiImpl's package-private requestFactory from a Provider.
 * injectMembers rejects a null target with NullPointerException and asks the provider for a value
 * on every call.
 */
package com.galbelix.store.provider.remote.impl;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.galbelix.store.provider.source.net.request.factory.RequestFactory;

public final class UserInjectorFactory implements MembersInjector<UserApiImpl> {
  private final Provider<RequestFactory> provider;

  public UserInjectorFactory(Provider<RequestFactory> provider) {
    this.provider = provider;
  }

  public static MembersInjector<UserApiImpl> create(Provider<RequestFactory> provider) {
    return new UserInjectorFactory(provider);
  }

  @Override
  public void injectMembers(UserApiImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.requestFactory = provider.get();
  }
}
