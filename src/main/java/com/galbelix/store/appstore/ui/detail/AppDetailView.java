/*
 * The presenter's only route to the screen: it pushes rows, the head's download state and the
 * background through it, toggles the loading and error indicators, and takes its Context from it.
 * Implementations must accept the head call off the main thread.
 */
package com.galbelix.store.appstore.ui.detail;

import android.content.Context;

import com.dalsaria.mvparchitecture.viewer.Viewer;
import com.galbelix.store.appstore.ui.detail.adapter.head.vm.AppDetailHeadVM;
import com.galbelix.store.appstore.ui.detail.vm.AppDetailFeedVM;
import com.galbelix.store.provider.bll.interactor.comb.appcomb.AppDetailDownloadInfoComb;

import java.util.List;

/**
 * What AppDetailPresenter asks of the detail screen.
 */
public interface AppDetailView extends Viewer {
    Context getContext();

    void showFeed(List<AppDetailFeedVM> feeds);

    /** May come from a worker thread. */
    void showHeadDownloadInfo(AppDetailDownloadInfoComb comb, AppDetailHeadVM headVM);

    void showBackground(String url);

    void showLoading(String message);

    void hideLoading();

    void setErrorVisible(boolean visible);

    /**
     * A string resource id; AppDetailActivity passes it straight to Toast.makeText.
     */
    void showToast(int messageRes);

    void refreshEvaluate();
}
