package com.galbelix.store.provider.core.app.support.rx;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The scheduler of Android's main thread, where results reach the views. Network requests run on
 * the io scheduler (the request library subscribes on it).
 */
public final class MainThreadScheduler {
    private MainThreadScheduler() {
    }

    public static Scheduler get() {
        return AndroidSchedulers.mainThread();
    }
}
