package com.galbelix.store.provider.remote.api;

/**
 * The settings calls; SettingsApiImpl implements none yet.
 */
public interface SettingsApi {
}
