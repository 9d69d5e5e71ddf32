package com.galbelix.store.provider.dal.net.http.entity.detail;

/** An item of the detail page's rating feed. */
public class AppDetailItemEvaluate {
}
