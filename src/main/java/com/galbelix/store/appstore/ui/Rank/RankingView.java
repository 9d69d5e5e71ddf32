/*
 * Callbacks through which the rank presenter hands the screen its rank types, one type's ranked
 * results tagged with the type id they were requested for, and network failures.
 */
package com.galbelix.store.appstore.ui.Rank;

import com.dalsaria.mvparchitecture.viewer.Viewer;
import com.galbelix.store.provider.dal.net.http.response.rank.RankResultResponse;
import com.galbelix.store.provider.dal.net.http.response.rank.RankTypeResponse;

interface RankingView extends Viewer {
    void showRankResult(int typeId, RankResultResponse.RankResultData rankResultData);

    void showRankTypes(RankTypeResponse.TypeData typeData);

    void showNetworkError();
}
