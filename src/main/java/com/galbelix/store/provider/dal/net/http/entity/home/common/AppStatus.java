/*
 * Three install states a home card shows; HomeCommonItem falls back to NotInstall.
 */
package com.galbelix.store.provider.dal.net.http.entity.home.common;

public enum AppStatus {
    NotInstall, Install, Update
}
