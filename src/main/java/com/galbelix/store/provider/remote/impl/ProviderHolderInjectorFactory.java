/*
 * Dagger members injector that fills all five package-private dependency fields of ProviderHolder,
 * each from its own Provider. A caller builds it through create or the constructor with the
 * providers in a fixed order. injectMembers then copies one value from each provider into the
 * matching field. A null target throws NullPointerException before any provider is queried.
 */
package com.galbelix.store.provider.remote.impl;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.galbelix.store.provider.core.remote.cache.DataCache;
import com.galbelix.store.provider.dal.prefs.PrefsStore;
import com.galbelix.store.provider.source.local.store.shared.SharedStore;
import com.galbelix.store.provider.source.net.request.factory.RequestFactory;

public final class ProviderHolderInjectorFactory implements MembersInjector<ProviderHolder> {
  private final Provider<PrefsStore> prefsProvider;

  private final Provider<PrefsStore> cachePrefsProvider;

  private final Provider<SharedStore> sharedStoreProvider;

  private final Provider<DataCache> dataCacheProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  /**
   * Arguments are positional. prefsProvider and cachePrefsProvider share the type
   * Provider<PrefsStore>, so swapping them still compiles but writes each store into the other's
   * field.
   */
  public ProviderHolderInjectorFactory(Provider<PrefsStore> prefsProvider,
      Provider<PrefsStore> cachePrefsProvider, Provider<SharedStore> sharedStoreProvider,
      Provider<DataCache> dataCacheProvider, Provider<RequestFactory> requestFactoryProvider) {
    this.prefsProvider = prefsProvider;
    this.cachePrefsProvider = cachePrefsProvider;
    this.sharedStoreProvider = sharedStoreProvider;
    this.dataCacheProvider = dataCacheProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  public static MembersInjector<ProviderHolder> create(Provider<PrefsStore> prefsProvider,
      Provider<PrefsStore> cachePrefsProvider, Provider<SharedStore> sharedStoreProvider,
      Provider<DataCache> dataCacheProvider, Provider<RequestFactory> requestFactoryProvider) {
    return new ProviderHolderInjectorFactory(prefsProvider, cachePrefsProvider, sharedStoreProvider, dataCacheProvider, requestFactoryProvider);
  }

  @Override
  public void injectMembers(ProviderHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order, with one get() per provider per call. If a
    // provider throws, the fields after it keep their earlier values.
    instance.prefs = prefsProvider.get();
    instance.cachePrefs = cachePrefsProvider.get();
    instance.sharedStore = sharedStoreProvider.get();
    instance.dataCache = dataCacheProvider.get();
    instance.requestFactory = requestFactoryProvider.get();
  }
}
