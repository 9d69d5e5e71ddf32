/*
 * Two asynchronous lookups, each keyed by an int mid, that emit the data part of a rank response
 * rather than the whole response.
 */
package com.galbelix.store.provider.remote.api;

import com.galbelix.store.provider.dal.net.http.response.rank.RankResultResponse;
import com.galbelix.store.provider.dal.net.http.response.rank.RankTypeResponse;

import io.reactivex.Observable;

public interface RankApi {
    Observable<RankResultResponse.RankResultData> getRankResult(int mid);
    Observable<RankTypeResponse.TypeData> getRankType(int mid);
}
