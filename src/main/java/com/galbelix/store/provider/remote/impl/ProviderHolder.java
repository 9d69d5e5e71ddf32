/*
 * Bundles two PrefsStore instances, a SharedStore, a DataCache and a RequestFactory. The
 * constructor passes itself to inject on the user repository, and ProviderHolderInjectorFactory
 * writes all five fields.
 */
package com.galbelix.store.provider.remote.impl;

import com.galbelix.store.provider.core.remote.cache.DataCache;
import com.galbelix.store.provider.remote.transform.ResponseTransformer;
import com.galbelix.store.provider.dal.prefs.PrefsStore;
import com.galbelix.store.provider.source.local.store.shared.SharedStore;
import com.galbelix.store.provider.source.net.request.factory.RequestFactory;

public class ProviderHolder extends ResponseTransformer {

    PrefsStore prefs;

    /**
     * Same type as prefs; only the provider order given to the injector tells the two apart.
     */
    PrefsStore cachePrefs;

    SharedStore sharedStore;

    DataCache dataCache;

    RequestFactory requestFactory;

    public ProviderHolder() {
        getUserRepository().inject(this);
    }
}
