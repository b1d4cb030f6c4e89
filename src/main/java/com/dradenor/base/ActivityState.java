/*
 * Holds one activity's lifecycle status and its own listener list for ActivityTracker; the status
 * starts as DESTROYED until the tracker sets it.
 */
package com.dradenor.base;

/**
 * Tracks the state and listeners of a single activity.
 */
class ActivityState {
    private int state;
    private CallbackList<ActivityTracker.ActivityStateListener> listeners;

    public ActivityState() {
        state = ActivityTracker.ActivityStatus.DESTROYED;
        listeners = new CallbackList<>();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public CallbackList<ActivityTracker.ActivityStateListener> getListeners() {
        return listeners;
    }
}
