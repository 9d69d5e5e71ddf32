package com.galbelix.store.appstore.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galbelix.store.appstore.ui.home.event.UpdateTimeEvent;
import com.galbelix.store.provider.event.bus.RxBus;

/** Turns the minute tick and time or time zone changes into an {@link UpdateTimeEvent}. */
public class TimeTickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        RxBus.getInstance().post(new UpdateTimeEvent());
    }
}
