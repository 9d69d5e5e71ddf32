package com.galbelix.store.provider.dal.net.http.entity.base;

import java.io.Serializable;

/**
 * Where a card leads: the store's link for it (see BrowserUtil).
 */
public class JumpConfig implements Serializable {
    private String link;

    public String getLink() {
        return link;
    }
}
