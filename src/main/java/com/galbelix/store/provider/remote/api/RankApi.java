package com.galbelix.store.provider.remote.api;

import com.galbelix.store.provider.dal.net.http.response.rank.RankResultResponse;
import com.galbelix.store.provider.dal.net.http.response.rank.RankTypeResponse;

import io.reactivex.l;

/**
 * Both calls are keyed only by mid, sent as the mid parameter.
 */
public interface RankApi {
    l<RankResultResponse.RankResultData> getRankResult(int mid);
    l<RankTypeResponse.TypeData> getRankType(int mid);
}
