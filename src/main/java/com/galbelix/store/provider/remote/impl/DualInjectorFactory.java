/*
 * Dagger members injector for UpdateRepository that assigns two fields, requestFactory and prefs,
 * each from its own Provider. The fields are written directly, so they must stay accessible from
 * this package. A null instance is rejected with NullPointerException before any provider is
 * touched.
 */
package com.galbelix.store.provider.remote.impl;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.galbelix.store.provider.dal.prefs.PrefsStore;
import com.galbelix.store.provider.source.net.request.factory.RequestFactory;

public final class DualInjectorFactory implements MembersInjector<UpdateRepository> {
  private final Provider<RequestFactory> requestFactoryProvider;

  private final Provider<PrefsStore> prefsProvider;

  public DualInjectorFactory(Provider<RequestFactory> requestFactoryProvider,
      Provider<PrefsStore> prefsProvider) {
    this.requestFactoryProvider = requestFactoryProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<UpdateRepository> create(
      Provider<RequestFactory> requestFactoryProvider, Provider<PrefsStore> prefsProvider) {
    return new DualInjectorFactory(requestFactoryProvider, prefsProvider);
  }

  @Override
  public void injectMembers(UpdateRepository instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried once per injection, requestFactory first. If get() throws, prefs is
    // left as it was.
    instance.requestFactory = requestFactoryProvider.get();
    instance.prefs = prefsProvider.get();
  }
}
