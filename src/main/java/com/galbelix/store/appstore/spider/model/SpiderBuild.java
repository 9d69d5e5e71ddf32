package com.galbelix.store.appstore.spider.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One report for the store's collector: its parameters and its action (click()).
 */
public class SpiderBuild {
    private final Map<String, String> params = new LinkedHashMap<>();

    public static SpiderBuild builder() {
        return new SpiderBuild();
    }

    public SpiderBuild param(String key, String value) {
        params.put(key, value == null ? "" : value);
        return this;
    }

    /** Marks the report as a click. */
    public SpiderBuild click() {
        return param("action_type", "click");
    }

    public Map<String, String> getParams() {
        return params;
    }
}
