package com.galbelix.store.appstore.utils;

import com.galbelix.store.appstore.ui.home.event.HomeUpdateAppEvent;
import com.galbelix.store.provider.support.rxbus.RxBus;

/** Holds the number of installed apps that have an update; the nav bar's app tile shows it. */
public class UpdateAppHelper {
    private static final UpdateAppHelper INSTANCE = new UpdateAppHelper();
    private volatile int updateNum;

    public static UpdateAppHelper getInstance() {
        return INSTANCE;
    }

    public int getUpdateNum() {
        return updateNum;
    }

    /** Stores the number and tells the nav bar through a {@link HomeUpdateAppEvent}. */
    public void setUpdateNum(int num) {
        updateNum = num;
        RxBus.get().post(new HomeUpdateAppEvent(num));
    }
}
