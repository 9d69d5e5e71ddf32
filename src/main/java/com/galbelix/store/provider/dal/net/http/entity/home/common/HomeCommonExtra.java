package com.galbelix.store.provider.dal.net.http.entity.home.common;

import java.io.Serializable;

/**
 * A card's badge: its text and colour (#RRGGBB).
 */
public class HomeCommonExtra implements Serializable {
    private String tag;
    private String tagColor;

    public String getTag() {
        return tag;
    }

    public String getTagColor() {
        return tagColor == null || tagColor.isEmpty() ? "#FF5722" : tagColor;
    }
}
