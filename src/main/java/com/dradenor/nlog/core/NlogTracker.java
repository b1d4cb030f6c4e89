/*
 * Hands each event the statistics SDK records to one app-supplied listener held on the shared
 * tracker instance; until a listener is set, events go nowhere.
 */
package com.dradenor.nlog.core;

import com.dradenor.doraemon.common.constant.EventType;
import com.dradenor.doraemon.tracker.listener.TrackerEventListener;

/**
 * Tells the app's listener about every event the statistics SDK records.
 */
public class NlogTracker {
    public static final NlogTracker tracker = new NlogTracker();

    private volatile TrackerEventListener eventListener;

    public void setEventListener(TrackerEventListener listener) {
        this.eventListener = listener;
    }

    public void onEvent(String key, EventType eventType) {
        // Read once into a local, so a listener cleared by another thread between the check and
        // the call can't cause a null call.
        TrackerEventListener listener = eventListener;
        if (listener != null) {
            listener.onEvent(key, eventType);
        }
    }
}
