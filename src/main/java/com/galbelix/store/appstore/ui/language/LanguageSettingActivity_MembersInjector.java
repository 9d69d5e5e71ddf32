/*
 * Sets the language screen's presenter to a new LanguageSettingPresenter each time injectMembers
 * runs.
 */
package com.galbelix.store.appstore.ui.language;

import dagger.MembersInjector;

/**
 * Fills LanguageSettingActivity.presenter.
 */
public final class LanguageSettingActivity_MembersInjector implements MembersInjector<LanguageSettingActivity> {
    @Override
    public void injectMembers(LanguageSettingActivity instance) {
        instance.presenter = new LanguageSettingPresenter();
    }
}
