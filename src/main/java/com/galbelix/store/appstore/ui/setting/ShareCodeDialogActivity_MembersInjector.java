/*
 * Sets up ShareCodeDialogActivity's presenter. Each injection builds a new SharePresenter tied to
 * the activity and gives it a ShareApi from the provider.
 */
package com.galbelix.store.appstore.ui.setting;

import com.galbelix.store.provider.remote.api.ShareApi;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills ShareCodeDialogActivity.presenter with a SharePresenter for that screen, and the
 * presenter's shareApi.
 */
public final class ShareCodeDialogActivity_MembersInjector implements MembersInjector<ShareCodeDialogActivity> {
    private final Provider<ShareApi> shareApiProvider;

    public ShareCodeDialogActivity_MembersInjector(Provider<ShareApi> shareApiProvider) {
        this.shareApiProvider = shareApiProvider;
    }

    /**
     * A static factory that does the same as the constructor.
     */
    public static MembersInjector<ShareCodeDialogActivity> create(Provider<ShareApi> shareApiProvider) {
        return new ShareCodeDialogActivity_MembersInjector(shareApiProvider);
    }

    @Override
    public void injectMembers(ShareCodeDialogActivity instance) {
        SharePresenter presenter = new SharePresenter(instance);
        // The api is set before the presenter is handed to the activity, so the activity never
        // holds a presenter without one.
        presenter.shareApi = shareApiProvider.get();
        instance.presenter = presenter;
    }
}
