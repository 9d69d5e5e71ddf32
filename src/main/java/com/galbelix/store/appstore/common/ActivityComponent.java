package com.galbelix.store.appstore.common;

import android.app.Activity;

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
    protected final AppComponent appComponent = AppComponent.getInstance();

    public ActivityComponent(Activity activity) {
        this.activity = activity;
    }

    public void inject(CommonSettingActivity activity) {
        new CommonSettingActivity_MembersInjector().injectMembers(activity);
    }

    public void inject(LanguageSettingActivity activity) {
        new LanguageSettingActivity_MembersInjector().injectMembers(activity);
    }

    public void inject(com.galbelix.store.appstore.ui.setting.ShareCodeDialogActivity activity) {
        com.galbelix.store.appstore.ui.setting.ShareCodeDialogActivity_MembersInjector
                .create(com.galbelix.store.provider.remote.impl.ShareApiImpl::new).injectMembers(activity);
    }

    public void inject(com.galbelix.store.appstore.ui.Rank.RankingListActivity activity) {
        new com.galbelix.store.appstore.ui.Rank.RankingListActivity_MembersInjector().injectMembers(activity);
    }
}
