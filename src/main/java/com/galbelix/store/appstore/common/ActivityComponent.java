/*
 * Builds each screen's presenters by hand and puts them into the screen through that screen's
 * members injector. Nothing is cached, so every inject call creates fresh presenters and API
 * objects. Screens reach it through BaseActivity.getActivityComponent(), which creates one per
 * screen on first use.
 */
package com.galbelix.store.appstore.common;

import android.app.Activity;

import com.galbelix.store.appstore.ui.apk.ApkActivity;
import com.galbelix.store.appstore.ui.apk.ApkActivity_MembersInjector;
import com.galbelix.store.appstore.ui.apk.ApkPresenter;
import com.galbelix.store.appstore.ui.remote.RemoteInstallActivity;
import com.galbelix.store.appstore.ui.remote.RemoteInstallActivity_MembersInjector;
import com.galbelix.store.appstore.ui.remote.RemoteInstallPresenter_Factory;
import com.galbelix.store.appstore.ui.remote.RemoteInstallPresenter_MembersInjector;
import com.galbelix.store.provider.remote.impl.ExtraApiImpl;
import com.galbelix.store.appstore.ui.language.LanguageSettingActivity;
import com.galbelix.store.appstore.ui.language.LanguageSettingActivity_MembersInjector;
import com.galbelix.store.appstore.ui.setting.CommonSettingActivity;
import com.galbelix.store.appstore.ui.setting.CommonSettingActivity_MembersInjector;
import com.galbelix.store.provider.core.app.AppComponent;

/**
 * The screens' injection component, written by hand in the style of a Dagger subcomponent of
 * AppComponent: each screen adds an inject(TheScreen) that runs its generated-style factories and
 * members injectors.
 */
public class ActivityComponent {
    protected final Activity activity;
    /**
     * Read once, when the component is created.
     */
    protected final AppComponent appComponent = AppComponent.getInstance();

    public ActivityComponent(Activity activity) {
        this.activity = activity;
    }

    public void inject(ApkActivity screen) {
        // The provider is ApkPresenter's constructor, so the injector's get() builds a new
        // presenter for this screen.
        ApkActivity_MembersInjector.create(ApkPresenter::new).injectMembers(screen);
    }

    /** The remote-install presenter gets the screen as its viewer and the extra API as its source. */
    public void inject(RemoteInstallActivity screen) {
        // The lambda hands back this very screen. ExtraApiImpl::new gives a new API object
        // whenever the presenter's injector asks for one.
        RemoteInstallActivity_MembersInjector.create(RemoteInstallPresenter_Factory.create(
                RemoteInstallPresenter_MembersInjector.create(ExtraApiImpl::new), () -> screen))
                .injectMembers(screen);
    }

    /**
     * These settings injectors take no providers.
     */
    public void inject(CommonSettingActivity activity) {
        new CommonSettingActivity_MembersInjector().injectMembers(activity);
    }

    public void inject(LanguageSettingActivity activity) {
        new LanguageSettingActivity_MembersInjector().injectMembers(activity);
    }

    public void inject(com.galbelix.store.appstore.ui.setting.ShareCodeDialogActivity activity) {
        // ShareApiImpl::new is the provider, so each injection gets a new share API object.
        com.galbelix.store.appstore.ui.setting.ShareCodeDialogActivity_MembersInjector
                .create(com.galbelix.store.provider.remote.impl.ShareApiImpl::new).injectMembers(activity);
    }

    public void inject(com.galbelix.store.appstore.ui.Rank.RankingListActivity activity) {
        // The injector creates a RankPresenter for this screen and gives it a new RankApiImpl.
        new com.galbelix.store.appstore.ui.Rank.RankingListActivity_MembersInjector().injectMembers(activity);
    }
}
