package com.galbelix.store.provider.remote.impl;

import c.a_2;

import com.galbelix.store.provider.dal.prefs.PrefsStore;
import com.galbelix.store.provider.source.net.request.factory.RequestFactory;

/**
 * Injects two fields into UpdateRepository, requestFactory and prefs, each from its own provider.
 */
public final class DualInjectorFactory implements a_2<UpdateRepository> {
  private final d.a.a_2<RequestFactory> requestFactoryProvider;

  private final d.a.a_2<PrefsStore> prefsProvider;

  public DualInjectorFactory(d.a.a_2<RequestFactory> requestFactoryProvider,
      d.a.a_2<PrefsStore> prefsProvider) {
    this.requestFactoryProvider = requestFactoryProvider;
    this.prefsProvider = prefsProvider;
  }

  public static a_2<UpdateRepository> create(
      d.a.a_2<RequestFactory> requestFactoryProvider, d.a.a_2<PrefsStore> prefsProvider) {
    return new DualInjectorFactory(requestFactoryProvider, prefsProvider);
  }

  /**
   * A null instance throws before either provider is queried. Otherwise requestFactory is set
   * first, then prefs.
   */
  @Override
  public void injectMembers(UpdateRepository instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.requestFactory = requestFactoryProvider.get();
    instance.prefs = prefsProvider.get();
  }
}
