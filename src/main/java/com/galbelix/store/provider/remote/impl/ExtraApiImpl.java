/*
 * Implements the method-free ExtraApi. The constructor passes itself to the user repository's
 * inject so its requestFactory field can be assigned.
 */
package com.galbelix.store.provider.remote.impl;

import com.galbelix.store.provider.remote.api.ExtraApi;
import com.galbelix.store.provider.remote.transform.ResponseTransformer;
import com.galbelix.store.provider.source.net.request.factory.RequestFactory;

public class ExtraApiImpl extends ResponseTransformer implements ExtraApi {

    RequestFactory requestFactory;

    public ExtraApiImpl() {
        getUserRepository().inject(this);
    }
}
