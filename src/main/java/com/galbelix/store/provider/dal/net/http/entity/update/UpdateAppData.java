package com.galbelix.store.provider.dal.net.http.entity.update;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the update check: the store's entries for the installed apps it knows.
 */
public class UpdateAppData {
    private List<UpdateEntity> list;

    public List<UpdateEntity> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public void setList(List<UpdateEntity> list) {
        this.list = list;
    }
}
