/*
 * Implements the monitor's buffer as a fixed-size queue guarded by this object's lock.
 */
package com.syronix.plugin.monitor.impl;

import com.syronix.plugin.monitor.EventBuffer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last capacity events; an add beyond that drops the oldest.
 */
public class BoundedEventBuffer implements EventBuffer {
    private final int capacity;
    private final ArrayDeque<String> events;

    public BoundedEventBuffer(int capacity) {
        this.capacity = capacity;
        this.events = new ArrayDeque<>(capacity);
    }

    @Override
    public synchronized void add(String event) {
        // Example: with capacity 3, adding a, b, c and d drops a when d comes, so drain returns
        // [b, c, d].
        if (events.size() == capacity) {
            events.pollFirst();
        }
        events.addLast(event);
    }

    @Override
    public synchronized List<String> drain() {
        // The copy and the clear happen under one lock, so no event added in between is lost or
        // returned twice.
        List<String> list = new ArrayList<>(events);
        events.clear();
        return list;
    }
}
