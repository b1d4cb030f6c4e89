/*
 * Static registry of listeners, each told every new login state on the thread that reports it.
 */
package com.dradenor.base;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners about login-state changes (0 logged out; 1 and 2 logged in).
 */
public class LoginStateNotifier {

    public interface Listener {
        void onStateChanged(int state);
    }

    /**
     * Copy-on-write, so a listener may add another during a notification without an error; the new
     * one is called only from the next notification. Adding the same listener twice makes it
     * called twice.
     */
    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * To be called by the account code whenever the user logs in or out.
     */
    public static void notifyStateChanged(int state) {
        for (Listener listener : listeners) {
            listener.onStateChanged(state);
        }
    }
}
