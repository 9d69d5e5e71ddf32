/*
 * Fills the fields of the remote API classes: each overload builds an injector factory from lazy
 * providers and applies it to the instance given. The compiler picks the overload from the static
 * type that the caller passes.
 */
package com.galbelix.store.provider.core.inject.user;

import com.galbelix.store.provider.core.remote.cache.DataCache;
import com.galbelix.store.provider.dal.prefs.PrefsStore;
import com.galbelix.store.provider.remote.impl.AppDetailApiImpl;
import com.galbelix.store.provider.remote.impl.AppDetailInjectorFactory;
import com.galbelix.store.provider.remote.impl.ExtraApiImpl;
import com.galbelix.store.provider.remote.impl.ProviderHolder;
import com.galbelix.store.provider.remote.impl.ProviderHolderInjectorFactory;
import com.galbelix.store.provider.remote.impl.RankApiImpl;
import com.galbelix.store.provider.remote.impl.RankInjectorFactory;
import com.galbelix.store.provider.remote.impl.SearchApiImpl;
import com.galbelix.store.provider.remote.impl.ShareApiImpl;
import com.galbelix.store.provider.remote.impl.SpecificApiImpl;
import com.galbelix.store.provider.remote.impl.UpdateApiImpl;
import com.galbelix.store.provider.remote.impl.UserApiImpl;
import com.galbelix.store.provider.remote.impl.UserInjectorFactory;
import com.galbelix.store.provider.source.local.store.shared.SharedStore;
import com.galbelix.store.provider.source.net.request.factory.RequestFactory;

import javax.inject.Provider;

/**
 * Injections of the remote API classes, in the style of a Dagger component: each inject calls the
 * class's members injector. Classes with no injector have no members to fill.
 */
public class UserRepository {
    /**
     * Shared by four of the overloads; it calls RequestFactory.getInstance only when the injector
     * asks for the factory, not when this repository is built.
     */
    private final Provider<RequestFactory> requestFactory = RequestFactory::getInstance;

    public void inject(UserApiImpl instance) {
        UserInjectorFactory.create(requestFactory).injectMembers(instance);
    }

    public void inject(RankApiImpl instance) {
        RankInjectorFactory.create(requestFactory).injectMembers(instance);
    }

    public void inject(ProviderHolder instance) {
        // ProviderHolder takes the most dependencies: the preference store, its cache, the shared
        // store, the data cache and the request factory, in that argument order.
        ProviderHolderInjectorFactory.create(PrefsStore::getInstance, PrefsStore::getCache,
                SharedStore::getInstance, DataCache::getInstance, requestFactory).injectMembers(instance);
    }

    public void inject(AppDetailApiImpl instance) {
        AppDetailInjectorFactory.create(requestFactory).injectMembers(instance);
    }

    /**
     * An empty body leaves the instance unchanged, yet calling inject is still valid for these
     * classes.
     */
    public void inject(SearchApiImpl instance) {
    }

    public void inject(ShareApiImpl instance) {
    }

    public void inject(SpecificApiImpl instance) {
    }

    public void inject(UpdateApiImpl instance) {
    }

    public void inject(ExtraApiImpl instance) {
    }
}
