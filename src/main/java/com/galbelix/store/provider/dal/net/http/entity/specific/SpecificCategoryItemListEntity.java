package com.galbelix.store.provider.dal.net.http.entity.specific;

import com.galbelix.store.provider.dal.net.http.entity.home.common.HomeCommonItem;

/**
 * An app of a category page.
 */
public class SpecificCategoryItemListEntity extends HomeCommonItem {
}
