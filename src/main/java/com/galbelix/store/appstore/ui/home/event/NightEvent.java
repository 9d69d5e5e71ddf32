package com.galbelix.store.appstore.ui.home.event;

/** Posted on the bus when the night mode changes. */
public class NightEvent {
}
