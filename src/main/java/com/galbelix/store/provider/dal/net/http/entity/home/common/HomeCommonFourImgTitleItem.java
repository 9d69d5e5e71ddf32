package com.galbelix.store.provider.dal.net.http.entity.home.common;

/**
 * A four-image row's card with title.
 */
public class HomeCommonFourImgTitleItem extends HomeCommonItem {
}
