package com.galbelix.store.provider.dal.net.http.entity.share;

import com.galbelix.store.provider.dal.net.http.entity.base.StoreApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a share code stands for: a title, a note, and the shared apps.
 */
public class ShareEntity implements Serializable {
    private String code;
    private String title;
    private String desc;
    private List<StoreApp> list;

    public String getCode() {
        return code;
    }

    /** SharePresenter writes the typed code in, so the screen knows which code it shows. */
    public void setShareCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<StoreApp> getList() {
        return list == null ? new ArrayList<>() : list;
    }
}
