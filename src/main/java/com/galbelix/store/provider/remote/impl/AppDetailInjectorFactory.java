/*
 * Dagger members injector that fills the package-private requestFactory field of AppDetailApiImpl
 * from a Provider. create and the constructor give the same result. injectMembers rejects a null
 * target and calls provider.get() once per injection, so the provider's binding decides whether
 * instances share one RequestFactory.
 */
package com.galbelix.store.provider.remote.impl;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.galbelix.store.provider.source.net.request.factory.RequestFactory;

public final class AppDetailInjectorFactory implements MembersInjector<AppDetailApiImpl> {
  private final Provider<RequestFactory> provider;

  public AppDetailInjectorFactory(Provider<RequestFactory> provider) {
    this.provider = provider;
  }

  public static MembersInjector<AppDetailApiImpl> create(Provider<RequestFactory> provider) {
    return new AppDetailInjectorFactory(provider);
  }

  @Override
  public void injectMembers(AppDetailApiImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.requestFactory = provider.get();
  }
}
