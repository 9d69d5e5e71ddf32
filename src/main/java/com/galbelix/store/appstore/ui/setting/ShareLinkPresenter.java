/*
 * Fetches a share link and hands it to the settings view. loadShareLink creates a new ShareApiImpl
 * on each call and applies the shared scheduler transform. It subscribes with a callback that
 * registers its handle with the base presenter through addDisposable and passes a non-null
 * LinkData to the view's saveAgreementLinks. The view is cast from the Viewer given to the
 * constructor and held behind a WeakReference.
 */
package com.galbelix.store.appstore.ui.setting;

import com.dalsaria.mvparchitecture.presenter.Presenter;
import com.dalsaria.mvparchitecture.viewer.Viewer;
import com.galbelix.store.appstore.core.presenter.BasePresenter;
import com.galbelix.store.appstore.core.rx.SchedulerProvider;
import com.galbelix.store.provider.remote.impl.ShareApiImpl;
import com.galbelix.store.provider.common.rx.subscriber.AppDownloadRequest;
import com.galbelix.store.provider.dal.net.http.entity.share.LinkData;
import com.galbelix.store.provider.support.bridge.compat.subscriber.RxCompatException;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

class ShareLinkPresenter extends BasePresenter implements Presenter {
    private WeakReference<CommonSettingView> view;

    public ShareLinkPresenter(Viewer baseView) {
        // The cast throws ClassCastException if the given Viewer is not a CommonSettingView.
        view = new WeakReference<>((CommonSettingView) baseView);
    }

    public void loadShareLink() {
        new ShareApiImpl().getShareLink()
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(new AppDownloadRequest<LinkData>() {
                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // Registering the handle puts this request under the base presenter's
                        // disposal along with its others.
                        ShareLinkPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(LinkData data) {
                        // A null result is dropped and the view is not called.
                        if (data != null) {
                            view.get().saveAgreementLinks(data);
                        }

                    }
                });
    }
}
