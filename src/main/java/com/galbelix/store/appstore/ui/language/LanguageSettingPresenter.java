package com.galbelix.store.appstore.ui.language;

import com.dalsaria.mvparchitecture.presenter.Presenter;
import com.galbelix.store.appstore.core.presenter.BasePresenter;

import java.lang.ref.WeakReference;

/**
 * Presenter of the language screen; the screen saves and applies the choice itself, so it only
 * holds its viewer.
 */
public class LanguageSettingPresenter extends BasePresenter implements Presenter {
    private WeakReference<LanguageSettingViewer> viewer;

    public void bind(LanguageSettingViewer viewer) {
        this.viewer = new WeakReference<>(viewer);
    }
}
