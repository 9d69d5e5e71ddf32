package com.galbelix.store.provider.dal.net.http.entity.detail;

import com.google.gson.JsonElement;

import java.util.List;

/**
 * One feed of the detail page: its type (an {@link AppDetailItemType} code) and its items, kept as
 * JSON until the feed's reader asks for them as one item class.
 */
public class AppDetailFeed {
    private int type;
    private List<JsonElement> list;

    public int getType() {
        return type;
    }

    public List<JsonElement> getList() {
        return list;
    }
}
