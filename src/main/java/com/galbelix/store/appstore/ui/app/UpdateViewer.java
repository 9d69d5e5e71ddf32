package com.galbelix.store.appstore.ui.app;

import com.dalsaria.mvparchitecture.viewer.Viewer;
import com.galbelix.store.provider.dal.net.http.entity.update.UpdateAppData;

/**
 * The my-apps screen as UpdatePresenter drives it.
 */
public interface UpdateViewer extends Viewer {
    void showLoading(String message);

    void hideLoading();

    /** message is null for a network error. */
    void onRequestError(String message);

    void onRequestUpdateData(UpdateAppData data);
}
