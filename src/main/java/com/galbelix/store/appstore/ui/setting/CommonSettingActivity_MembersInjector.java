package com.galbelix.store.appstore.ui.setting;

import dagger.MembersInjector;

/**
 * Fills CommonSettingActivity.presenter with a ShareLinkPresenter for that screen.
 */
public final class CommonSettingActivity_MembersInjector implements MembersInjector<CommonSettingActivity> {
    @Override
    public void injectMembers(CommonSettingActivity instance) {
        instance.presenter = new ShareLinkPresenter(instance);
    }
}
