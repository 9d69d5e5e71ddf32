package com.galbelix.store.appstore.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.galbelix.store.appstore.ui.home.event.HomeUpdateAppEvent;
import com.galbelix.store.provider.dal.net.http.entity.update.UpdateAppData;
import com.galbelix.store.provider.dal.net.http.entity.update.UpdateEntity;
import com.galbelix.store.provider.remote.impl.UpdateApiImpl;
import com.galbelix.store.provider.event.bus.RxBus;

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
    public void setUpdateNum(int count) {
        updateNum = count;
        RxBus.getInstance().post(new HomeUpdateAppEvent(count));
    }

    /** Asks the store which installed apps ("package:versionCode") have a newer version; a failure keeps the number. */
    @SuppressWarnings("deprecation")
    public void checkUpdates(Context context) {
        StringBuilder packs = new StringBuilder();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (packs.length() > 0) packs.append(',');
            packs.append(info.packageName).append(':').append(info.versionCode);
        }
        new UpdateApiImpl().checkUpdate(packs.toString()).subscribe(this::countUpdates, error -> { });
    }

    private void countUpdates(UpdateAppData data) {
        int count = 0;
        for (UpdateEntity entity : data.getList()) {
            if (entity.isUpdate()) count++;
        }
        setUpdateNum(count);
    }
}
