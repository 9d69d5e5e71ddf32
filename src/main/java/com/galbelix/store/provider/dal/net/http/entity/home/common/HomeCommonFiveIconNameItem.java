package com.galbelix.store.provider.dal.net.http.entity.home.common;

/**
 * A five-icon row's tile.
 */
public class HomeCommonFiveIconNameItem extends HomeCommonItem {
}
