/*
 * Holds only an event id; send passes it alone to NLogManager.INSTANCE.logEvent, sendAction adds
 * one "action" key with the given value, and one instance can be sent any number of times.
 */
package com.dradenor.nlog.event;

import com.dradenor.nlog.core.NLogManager;

/**
 * One statistics event by id: send() records it, sendAction(action) records it with an "action".
 */
public class StatEvent {
    private final String id;

    private StatEvent(String id) {
        this.id = id;
    }

    public static StatEvent create(String id) {
        return new StatEvent(id);
    }

    public void send() {
        NLogManager.INSTANCE.logEvent(id);
    }

    public void sendAction(String action) {
        NLogManager.INSTANCE.logEvent(id, "action", action);
    }
}
