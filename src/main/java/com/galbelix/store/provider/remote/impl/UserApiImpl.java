/*
 * Implements UserApi with no methods of its own. The constructor passes itself to the user
 * repository's inject so requestFactory can be assigned.
 */
package com.galbelix.store.provider.remote.impl;

import com.galbelix.store.provider.remote.api.UserApi;
import com.galbelix.store.provider.remote.transform.ResponseTransformer;
import com.galbelix.store.provider.source.net.request.factory.RequestFactory;

public class UserApiImpl extends ResponseTransformer implements UserApi {

    RequestFactory requestFactory;

    public UserApiImpl() {
        getUserRepository().inject(this);
    }


}
