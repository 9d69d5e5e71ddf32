/*
 * Dagger members injector that writes one PrefsStore into SettingsApiImpl's package-private prefs
 * field. injectMembers throws NullPointerException on a null target and otherwise calls
 * provider.get() once per injection, so the binding decides whether instances share the store.
 */
package com.galbelix.store.provider.remote.impl;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.galbelix.store.provider.dal.prefs.PrefsStore;

public final class SettingsInjectorFactory implements MembersInjector<SettingsApiImpl> {
  private final Provider<PrefsStore> provider;

  public SettingsInjectorFactory(Provider<PrefsStore> provider) {
    this.provider = provider;
  }

  public static MembersInjector<SettingsApiImpl> create(Provider<PrefsStore> provider) {
    return new SettingsInjectorFactory(provider);
  }

  @Override
  public void injectMembers(SettingsApiImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.prefs = provider.get();
  }
}
