package com.galbelix.store.provider.dal.net.http.entity.home.common;

import java.util.ArrayList;
import java.util.List;

/**
 * A home rank list: its title, its apps and the rank (type, novId, bid) its "more" link opens.
 */
public class HomeCommonAppRankItem extends HomeCommonItem {
    private int type;
    private int novId;
    private int bid;
    private List<HomeCommonAppRankContentItem> list;

    public int getType() {
        return type;
    }

    public int getNovId() {
        return novId;
    }

    public int getBid() {
        return bid;
    }

    public List<HomeCommonAppRankContentItem> getList() {
        return list == null ? new ArrayList<>() : list;
    }
}
