package com.galbelix.store.appstore.ui.remote.event;

/**
 * Posted on the RxBus by RemoteServer while a file arrives (progress) and once it is saved
 * (complete, with its path).
 */
public class RxFastFileEvent {
    public static final int PROGRESS = 0;
    public static final int COMPLETE = 1;

    public final int type;
    public final long total;
    public final long current;
    public final String path;

    public RxFastFileEvent(int type, long total, long current, String path) {
        this.type = type;
        this.total = total;
        this.current = current;
        this.path = path;
    }
}
