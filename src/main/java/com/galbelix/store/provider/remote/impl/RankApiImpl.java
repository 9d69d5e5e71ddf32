/*
 * Implements RankApi by building a request for a rank path, attaching the mid, and turning the
 * typed response into an Observable of its data. Both methods follow the same pipeline: the
 * response is observed on MainThreadScheduler, rejected if its business status fails, then reduced
 * to getData().
 */
package com.galbelix.store.provider.remote.impl;

import com.galbelix.store.provider.core.app.support.rx.MainThreadScheduler;
import com.galbelix.store.provider.remote.api.RankApi;
import com.galbelix.store.provider.remote.transform.ResponseTransformer;
import com.galbelix.store.provider.dal.net.http.response.rank.RankResultResponse;
import com.galbelix.store.provider.dal.net.http.response.rank.RankTypeResponse;
import com.galbelix.store.provider.source.net.request.factory.RequestFactory;
import com.galbelix.store.provider.source.net.request.path.ApiPaths;

import io.reactivex.Observable;

public class RankApiImpl extends ResponseTransformer implements RankApi {

    RequestFactory requestFactory;

    public RankApiImpl() {
        getUserRepository().inject(this);
    }

    /**
     * 获取排行榜数据
     */
    @Override
    public Observable<RankResultResponse.RankResultData> getRankResult(int mid) {
        b.b.a.a.c.f.a_2 request = RequestFactory.create(ApiPaths.Rank.RESULT);
        request.d();
        // request.b receives the key "mid" with the caller's value unchanged; zero or negative
        // values are passed through without checks.
        request.b("mid", mid);

        // Order matters: observeOn comes first, so the business check and the getData mapping run
        // on that scheduler. A failed check throws toCompatException, which ends the stream with
        // an error instead of emitting data.
        return request.s(RankResultResponse.class)
                .observeOn(MainThreadScheduler.get())
                .compose(checkBizSucceed())
                .map(RankResultResponse::getData);
    }

    @Override
    public Observable<RankTypeResponse.TypeData> getRankType(int mid) {
        // Same steps as getRankResult, but with the Rank.TYPE path and RankTypeResponse.
        b.b.a.a.c.f.a_2 request = RequestFactory.create(ApiPaths.Rank.TYPE);
        request.d();
        request.b("mid", mid);

        return request.s(RankTypeResponse.class)
                .observeOn(MainThreadScheduler.get())
                .compose(checkBizSucceed())
                .map(RankTypeResponse::getData);
    }
}
