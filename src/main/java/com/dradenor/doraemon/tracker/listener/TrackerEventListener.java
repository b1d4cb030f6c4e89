/*
 * Observer told the id and EventType of each event NLogManager records.
 */
package com.dradenor.doraemon.tracker.listener;

import com.dradenor.doraemon.common.constant.EventType;

public interface TrackerEventListener {
    void onEvent(String key, EventType eventType);
}
