/*
 * Fills the injected fields of the settings and update classes through injector factories. It
 * passes providers that fetch the PrefsStore and RequestFactory singletons only when the injector
 * asks for them.
 */
package com.galbelix.store.provider.core.inject.app;

import com.galbelix.store.provider.dal.prefs.PrefsStore;
import com.galbelix.store.provider.remote.impl.SettingsApiImpl;
import com.galbelix.store.provider.remote.impl.SettingsInjectorFactory;
import com.galbelix.store.provider.remote.impl.DualInjectorFactory;
import com.galbelix.store.provider.remote.impl.UpdateRepository;
import com.galbelix.store.provider.source.net.request.factory.RequestFactory;

/**
 * App-wide injections, in the style of a Dagger component.
 */
public class AppRepository {
    public void inject(SettingsApiImpl instance) {
        SettingsInjectorFactory.create(PrefsStore::getInstance).injectMembers(instance);
    }

    public void inject(UpdateRepository instance) {
        // The update repository needs two dependencies, the request factory and the preference
        // store.
        DualInjectorFactory.create(RequestFactory::getInstance, PrefsStore::getInstance).injectMembers(instance);
    }
}
