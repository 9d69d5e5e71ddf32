package com.galbelix.store.appstore.ui.home.event;

/** Posted on the bus when the clock should be redrawn (minute tick, time or time zone change). */
public class UpdateTimeEvent {
}
