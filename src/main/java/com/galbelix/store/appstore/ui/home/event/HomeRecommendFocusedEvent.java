package com.galbelix.store.appstore.ui.home.event;

/** Posted on the bus when the focus should move into the home rows (true) or leave them. */
public class HomeRecommendFocusedEvent {
    private final boolean focused;

    public HomeRecommendFocusedEvent(boolean focused) {
        this.focused = focused;
    }

    public boolean isFocused() {
        return focused;
    }
}
