package com.galbelix.store.appstore.base.baseview.ext.video.config;

import com.galbelix.store.appstore.AppStoreApplication;

/** Whether cards may play their preview videos: not when animations are off. */
public final class VideoPlaybackConfig {
    private static final VideoPlaybackConfig INSTANCE = new VideoPlaybackConfig();

    private VideoPlaybackConfig() {
    }

    public static VideoPlaybackConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        AppStoreApplication app = AppStoreApplication.getInstance();
        return app != null && !app.isSimpleMode();
    }
}
