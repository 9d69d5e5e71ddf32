package com.galbelix.store.provider.remote.impl;

import c.a_2;

import com.galbelix.store.provider.source.net.request.factory.RequestFactory;

/**
 * Assigns AppDetailApiImpl.requestFactory directly, so that field must stay reachable from this
 * package.
 */
public final class AppDetailInjectorFactory implements a_2<AppDetailApiImpl> {
  private final d.a.a_2<RequestFactory> provider;

  public AppDetailInjectorFactory(d.a.a_2<RequestFactory> provider) {
    this.provider = provider;
  }

  public static a_2<AppDetailApiImpl> create(d.a.a_2<RequestFactory> provider) {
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
