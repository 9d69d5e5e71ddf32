package com.galbelix.store.provider.dal.net.http.entity.home.common;

/**
 * A three-image row's card.
 */
public class HomeCommonThreeImgItem extends HomeCommonItem {
}
