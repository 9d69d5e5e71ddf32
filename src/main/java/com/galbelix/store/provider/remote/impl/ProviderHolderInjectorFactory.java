package com.galbelix.store.provider.remote.impl;

import c.a_2;

import com.galbelix.store.provider.core.remote.cache.DataCache;
import com.galbelix.store.provider.dal.prefs.PrefsStore;
import com.galbelix.store.provider.source.local.store.shared.SharedStore;
import com.galbelix.store.provider.source.net.request.factory.RequestFactory;

/**
 * Two PrefsStore providers come first in the argument lists. Swapping prefsProvider and
 * cachePrefsProvider still compiles but fills the wrong fields.
 */
public final class ProviderHolderInjectorFactory implements a_2<ProviderHolder> {
  private final d.a.a_2<PrefsStore> prefsProvider;

  private final d.a.a_2<PrefsStore> cachePrefsProvider;

  private final d.a.a_2<SharedStore> sharedStoreProvider;

  private final d.a.a_2<DataCache> dataCacheProvider;

  private final d.a.a_2<RequestFactory> requestFactoryProvider;

  public ProviderHolderInjectorFactory(d.a.a_2<PrefsStore> prefsProvider,
      d.a.a_2<PrefsStore> cachePrefsProvider, d.a.a_2<SharedStore> sharedStoreProvider,
      d.a.a_2<DataCache> dataCacheProvider, d.a.a_2<RequestFactory> requestFactoryProvider) {
    this.prefsProvider = prefsProvider;
    this.cachePrefsProvider = cachePrefsProvider;
    this.sharedStoreProvider = sharedStoreProvider;
    this.dataCacheProvider = dataCacheProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  public static a_2<ProviderHolder> create(d.a.a_2<PrefsStore> prefsProvider,
      d.a.a_2<PrefsStore> cachePrefsProvider, d.a.a_2<SharedStore> sharedStoreProvider,
      d.a.a_2<DataCache> dataCacheProvider, d.a.a_2<RequestFactory> requestFactoryProvider) {
    return new ProviderHolderInjectorFactory(prefsProvider, cachePrefsProvider, sharedStoreProvider, dataCacheProvider, requestFactoryProvider);
  }

  /**
   * After the null check, all five fields are assigned in declaration order. Each provider is
   * queried once per injection.
   */
  @Override
  public void injectMembers(ProviderHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.prefs = prefsProvider.get();
    instance.cachePrefs = cachePrefsProvider.get();
    instance.sharedStore = sharedStoreProvider.get();
    instance.dataCache = dataCacheProvider.get();
    instance.requestFactory = requestFactoryProvider.get();
  }
}
