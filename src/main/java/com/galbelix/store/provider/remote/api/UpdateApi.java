/*
 * Asynchronously checks for updates given a package version string, emitting UpdateAppData.
 */
package com.galbelix.store.provider.remote.api;

import com.galbelix.store.provider.dal.net.http.entity.update.UpdateAppData;

import io.reactivex.Observable;

public interface UpdateApi {
    Observable<UpdateAppData> checkUpdate(String packVersion);
}
