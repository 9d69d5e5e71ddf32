package com.galbelix.store.provider.remote.impl;

import c.a_2;

import com.galbelix.store.provider.dal.prefs.PrefsStore;

/**
 * Fills SettingsApiImpl.prefs from its provider. A null instance throws NullPointerException
 * instead of being skipped.
 */
public final class SettingsInjectorFactory implements a_2<SettingsApiImpl> {
  private final d.a.a_2<PrefsStore> provider;

  public SettingsInjectorFactory(d.a.a_2<PrefsStore> provider) {
    this.provider = provider;
  }

  public static a_2<SettingsApiImpl> create(d.a.a_2<PrefsStore> provider) {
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
