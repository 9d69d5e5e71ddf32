package com.galbelix.store.appstore.ui.apk;

import com.wangjie.seizerecyclerview.f.c_2;

/**
 * The grid's adapter of downloaded APK files.
 */
public class ApkAdapter extends c_2<ApkBean> {
}
