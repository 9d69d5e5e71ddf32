package com.galbelix.store.provider.core.inject.app;

import com.galbelix.store.provider.dal.prefs.PrefsStore;
import com.galbelix.store.provider.remote.impl.SettingsApiImpl;
import com.galbelix.store.provider.remote.impl.SettingsInjectorFactory;

/**
 * App-wide injections, in the style of a Dagger component.
 */
public class AppRepository {
    public void inject(SettingsApiImpl instance) {
        SettingsInjectorFactory.create(PrefsStore::getInstance).injectMembers(instance);
    }
}
