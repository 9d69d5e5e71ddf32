package com.galbelix.store.appstore.ui.home.event;

/** Posted on the bus when the user ignores the available updates. */
public class UpdateIgnoreEvent {
}
