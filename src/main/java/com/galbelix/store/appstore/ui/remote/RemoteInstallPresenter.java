/*
 * Presenter for the remote install screen. The constructor leaves dataSource null, and
 * RemoteInstallPresenter_MembersInjector fills it afterwards.
 */
package com.galbelix.store.appstore.ui.remote;

import com.dalsaria.mvparchitecture.presenter.Presenter;
import com.dalsaria.mvparchitecture.viewer.Viewer;
import com.galbelix.store.appstore.core.presenter.BasePresenter;
import com.galbelix.store.provider.remote.api.ExtraApi;

import java.lang.ref.WeakReference;

public class RemoteInstallPresenter extends BasePresenter implements Presenter {

    ExtraApi dataSource;

    public RemoteInstallPresenter(Viewer view) {
        // The cast throws ClassCastException unless the Viewer implements RemoteInstallView.
        WeakReference<RemoteInstallView> viewRef = new WeakReference<>((RemoteInstallView) view);
    }
}
