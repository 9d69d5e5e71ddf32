package com.galbelix.store.appstore.ui.Rank;

import com.galbelix.store.provider.remote.impl.RankApiImpl;

import dagger.MembersInjector;

/**
 * Fills RankingListActivity.presenter with a RankPresenter for that screen, backed by the rank API.
 */
public final class RankingListActivity_MembersInjector implements MembersInjector<RankingListActivity> {
    @Override
    public void injectMembers(RankingListActivity instance) {
        RankPresenter presenter = new RankPresenter(instance);
        presenter.repository = new RankApiImpl();
        instance.presenter = presenter;
    }
}
