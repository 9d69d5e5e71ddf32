package com.galbelix.store.appstore.core.callback;

import com.galbelix.store.provider.dal.net.http.entity.update.UpdateEntity;

/**
 * Asked by an update tile (and its popup) to download and install the store's newer version of an
 * app.
 */
public interface UpdateRequestCallback {
    void requestUpdate(UpdateEntity entity);
}
