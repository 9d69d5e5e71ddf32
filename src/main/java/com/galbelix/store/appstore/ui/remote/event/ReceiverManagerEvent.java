package com.galbelix.store.appstore.ui.remote.event;

/**
 * Posted on the RxBus when a receiver sees a change the remote-install screen reacts to;
 * type {@link #NETWORK_CONNECTED} (0) makes it start its server again.
 */
public class ReceiverManagerEvent {
    public static final int NETWORK_CONNECTED = 0;

    private final int type;

    public ReceiverManagerEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
