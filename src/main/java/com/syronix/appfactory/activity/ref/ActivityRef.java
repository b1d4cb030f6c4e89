/*
 * Stores the Listener given at construction; the interface itself declares no callbacks.
 */
package com.syronix.appfactory.activity.ref;

public class ActivityRef {

    public ActivityRef(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
    }

    private Listener listener;


}
