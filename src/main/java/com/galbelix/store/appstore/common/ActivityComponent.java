package com.galbelix.store.appstore.common;

import com.galbelix.store.appstore.ui.language.LanguageSettingActivity;
import com.galbelix.store.appstore.ui.language.LanguageSettingActivity_MembersInjector;
import com.galbelix.store.appstore.ui.setting.CommonSettingActivity;
import com.galbelix.store.appstore.ui.setting.CommonSettingActivity_MembersInjector;

/**
 * The screens' injections, written by hand in the style of a Dagger component: one inject method
 * per screen, filling its @Inject fields.
 */
public class ActivityComponent {
    public void inject(CommonSettingActivity activity) {
        new CommonSettingActivity_MembersInjector().injectMembers(activity);
    }

    public void inject(LanguageSettingActivity activity) {
        new LanguageSettingActivity_MembersInjector().injectMembers(activity);
    }
}
