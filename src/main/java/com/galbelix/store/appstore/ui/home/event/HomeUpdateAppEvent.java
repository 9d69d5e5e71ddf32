package com.galbelix.store.appstore.ui.home.event;

/** Posted on the bus when the number of installed apps with an update changes. */
public class HomeUpdateAppEvent {
    private final int updateNum;

    public HomeUpdateAppEvent(int updateNum) {
        this.updateNum = updateNum;
    }

    public int getUpdateNum() {
        return updateNum;
    }
}
