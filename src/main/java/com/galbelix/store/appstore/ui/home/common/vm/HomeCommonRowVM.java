package com.galbelix.store.appstore.ui.home.common.vm;

import com.galbelix.store.provider.dal.net.http.entity.home.common.HomeCommonRow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One home row for the row adapter: the row from the store and its cards, read once per card class.
 */
public class HomeCommonRowVM {
    private final HomeCommonRow model;
    private final Map<Class<?>, List<?>> itemLists = new HashMap<>();

    public HomeCommonRowVM(HomeCommonRow model) {
        this.model = model;
    }

    public HomeCommonRow getModel() {
        return model;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getItemList(Class<T> itemClass) {
        List<?> items = itemLists.get(itemClass);
        if (items == null) {
            items = model.getItemList(itemClass);
            itemLists.put(itemClass, items);
        }
        return (List<T>) items;
    }
}
