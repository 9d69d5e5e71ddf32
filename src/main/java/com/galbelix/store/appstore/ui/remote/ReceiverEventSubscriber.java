/*
 * Bus subscriber that restarts the remote server on the activity when a NETWORK_CONNECTED
 * ReceiverManagerEvent arrives; all other event types are ignored.
 */
package com.galbelix.store.appstore.ui.remote;

import com.galbelix.store.appstore.ui.remote.event.ReceiverManagerEvent;
import com.galbelix.store.provider.event.bus.RxBusSubscription;

class ReceiverEventSubscriber extends RxBusSubscription<ReceiverManagerEvent>.Subscriber<ReceiverManagerEvent> {

    final RemoteInstallActivity activity;

    ReceiverEventSubscriber(RemoteInstallActivity activity, RxBusSubscription<ReceiverManagerEvent> rxSubscription) {
        // Subscriber is an inner class of RxBusSubscription, so it must be bound to that
        // subscription instance.
        rxSubscription.super();
        this.activity = activity;
    }

    @Override
    public void onEvent(ReceiverManagerEvent event) {
        switch (event.getType()) {
            case ReceiverManagerEvent.NETWORK_CONNECTED:
                this.activity.connectServer();
        }
    }
}
