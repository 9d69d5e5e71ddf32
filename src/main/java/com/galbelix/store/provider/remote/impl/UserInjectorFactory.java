package com.galbelix.store.provider.remote.impl;

import c.a_2;

import com.galbelix.store.provider.source.net.request.factory.RequestFactory;

public final class UserInjectorFactory implements a_2<UserApiImpl> {
  private final d.a.a_2<RequestFactory> provider;

  public UserInjectorFactory(d.a.a_2<RequestFactory> provider) {
    this.provider = provider;
  }

  public static a_2<UserApiImpl> create(d.a.a_2<RequestFactory> provider) {
    return new UserInjectorFactory(provider);
  }

  /**
   * A null instance is rejected with NullPointerException. Otherwise requestFactory is overwritten
   * with provider.get() on every call.
   */
  @Override
  public void injectMembers(UserApiImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.requestFactory = provider.get();
  }
}
