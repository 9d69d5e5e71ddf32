package com.galbelix.store.provider.remote.impl;

import c.a_2;

import com.galbelix.store.provider.source.net.request.factory.RequestFactory;

public final class RankInjectorFactory implements a_2<RankApiImpl> {
  private final d.a.a_2<RequestFactory> provider;

  public RankInjectorFactory(d.a.a_2<RequestFactory> provider) {
    this.provider = provider;
  }

  public static a_2<RankApiImpl> create(d.a.a_2<RequestFactory> provider) {
    return new RankInjectorFactory(provider);
  }

  /**
   * A null instance is rejected with NullPointerException. Otherwise requestFactory is overwritten
   * with provider.get() on every call.
   */
  @Override
  public void injectMembers(RankApiImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.requestFactory = provider.get();
  }
}
