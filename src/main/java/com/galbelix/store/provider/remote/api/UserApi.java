package com.galbelix.store.provider.remote.api;

/**
 * The user calls; UserApiImpl implements none yet.
 */
public interface UserApi {
}
