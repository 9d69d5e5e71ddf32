package com.galbelix.store.provider.remote.api;

import com.galbelix.store.provider.dal.net.http.entity.update.UpdateAppData;

import io.reactivex.l;

/**
 * packVersion is sent unchanged as the packs parameter.
 */
public interface UpdateApi {
    l<UpdateAppData> checkUpdate(String packVersion);
}
