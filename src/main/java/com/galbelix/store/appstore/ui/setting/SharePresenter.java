/*
 * Loads a share link, or a share entity looked up by code, and pushes each result or error to a
 * ShareView. Both requests register their subscription handles with the base presenter and switch
 * to the main thread before any view callback runs. The view is held weakly. shareApi is a
 * package-visible field that each load method reads, so it has to be set before either one runs.
 * The link request also shows a loading dialog on subscribe and hides it through
 * RxUtils.wrapAction.
 */
package com.galbelix.store.appstore.ui.setting;

import com.dalsaria.mvparchitecture.presenter.Presenter;
import com.dalsaria.mvparchitecture.viewer.Viewer;
import com.galbelix.store.appstore.core.presenter.BasePresenter;
import com.galbelix.store.appstore.core.rx.SchedulerProvider;
import com.galbelix.store.provider.remote.api.ShareApi;
import com.galbelix.store.provider.common.rx.subscriber.AppDownloadRequest;
import com.galbelix.store.provider.common.rx.subscriber.RxUtils;
import com.galbelix.store.provider.dal.net.http.entity.share.LinkData;
import com.galbelix.store.provider.dal.net.http.entity.share.ShareEntity;
import com.galbelix.store.provider.support.bridge.compat.subscriber.RxCompatException;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

class SharePresenter extends BasePresenter implements Presenter {
    private WeakReference<ShareView> view;
    ShareApi shareApi;

    public SharePresenter(Viewer baseView) {
        view = new WeakReference<>((ShareView) baseView);
    }

    /**
     * Takes the Disposable and declares Exception so that it fits the consumer shape doOnSubscribe
     * expects.
     */
    private void showLoading(Disposable d)throws Exception {
        view.get().showLoadingDialog("");
    }

    private void hideLoading() {
        view.get().cancelLoadingDialog();
    }

    public void loadShareLink() {
        shareApi.getShareLink()
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(d->showLoading(d))
                .compose(RxUtils.wrapAction(()->hideLoading()))
                .subscribe(new AppDownloadRequest<LinkData>() {
                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        // After the base error handling, the view is told that the link failed,
                        // without the exception.
                        view.get().showLinkError();
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        SharePresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(LinkData data) {
                        view.get().showLink(data);
                    }
                });
    }

    public void loadShareByCode(String id) {
        shareApi.getShareByCode(id)
                .doOnNext(entity->entity.setShareCode(id))
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new AppDownloadRequest<ShareEntity>() {
                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        // Unlike the link error, this one passes the exception itself to the view.
                        view.get().showShareError(e);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        SharePresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(ShareEntity entity) {
                        view.get().showShareEntity(entity);
                    }
                });
    }
}
