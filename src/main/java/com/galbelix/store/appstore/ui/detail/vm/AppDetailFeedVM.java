package com.galbelix.store.appstore.ui.detail.vm;

import com.galbelix.store.provider.bll.vm.VM;
import com.galbelix.store.provider.dal.net.http.entity.detail.AppDetailFeed;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One feed of the detail page with the id of the app the page is about. Its items are read from
 * the feed's JSON as one item class, and the item view models made from them are kept, so changes
 * to the returned lists stay with the feed.
 */
public class AppDetailFeedVM extends VM<AppDetailFeed> {
    private static final Gson GSON = new Gson();
    private final String appId;
    private final Map<Class<?>, List<?>> items = new HashMap<>();
    private final Map<Class<?>, List<?>> itemVMs = new HashMap<>();

    public interface ItemVMCreator<T, V> {
        V create(T item);
    }

    public AppDetailFeedVM(AppDetailFeed feed, String appId) {
        super(feed);
        this.appId = appId;
    }

    public int getViewType() {
        return getModel().getType();
    }

    public String getAppId() {
        return appId;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getItemList(Class<T> itemClass) {
        List<T> list = (List<T>) items.get(itemClass);
        if (list == null) {
            list = new ArrayList<>();
            if (getModel().getList() != null) {
                for (JsonElement element : getModel().getList()) {
                    list.add(GSON.fromJson(element, itemClass));
                }
            }
            items.put(itemClass, list);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public <T, V> List<V> getItemVMList(Class<T> itemClass, ItemVMCreator<T, V> creator) {
        List<V> list = (List<V>) itemVMs.get(itemClass);
        if (list == null) {
            list = new ArrayList<>();
            for (T item : getItemList(itemClass)) {
                list.add(creator.create(item));
            }
            itemVMs.put(itemClass, list);
        }
        return list;
    }
}
