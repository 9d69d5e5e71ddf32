/*
 * Implements SettingsApi with no methods of its own. Unlike the other classes in this package that
 * call inject, it goes through getAppRepository() and holds a PrefsStore.
 */
package com.galbelix.store.provider.remote.impl;

import com.galbelix.store.provider.remote.api.SettingsApi;
import com.galbelix.store.provider.remote.transform.ResponseTransformer;
import com.galbelix.store.provider.dal.prefs.PrefsStore;

public class SettingsApiImpl extends ResponseTransformer implements SettingsApi {

    PrefsStore prefs;

    public SettingsApiImpl() {
        getAppRepository().inject(this);
    }

}
