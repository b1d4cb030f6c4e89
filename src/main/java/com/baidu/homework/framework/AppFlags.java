/*
 * Shares the host's Application and Callback with the base library through one static instance.
 * The constructor publishes the new object as current right away, and init publishes it again.
 * init also sets the initialized flag and hands the Callback's NetConfig to UrlPrefixProvider, so
 * URL prefixes resolve only after init has run. Other code reaches the shared object through
 * getCurrent.
 */
package com.baidu.homework.framework;

import android.app.Activity;
import android.app.Application;

/**
 * Holds the Application and the host's Callback for the base library. The last instance built is
 * the one the static facades (base.AppFlags, app.AppFlags, config.AppFlags) read.
 */
public class AppFlags {

    /**
     * Written by every constructor and every init call, so with two instances the later of those
     * calls wins; volatile so other threads see the newest one.
     */
    private static volatile AppFlags current;

    private final Application application;
    private final Callback callback;
    private volatile boolean initialized;

    public AppFlags(Application application, Callback callback) {
        this.application = application;
        this.callback = callback;
        current = this;
    }

    /**
     * Marks the base library as started; base.AppFlags.get() answers this instance from now on.
     */
    public void init() {
        current = this;
        initialized = true;
        // Until this runs, UrlPrefixProvider answers an empty prefix, and a null NetConfig from
        // the Callback keeps it that way.
        UrlPrefixProvider.setProvider(callback.getNetworkConfig());
    }

    public static AppFlags getCurrent() {
        return current;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Application getApplication() {
        return application;
    }

    public Callback getCallback() {
        return callback;
    }

    /**
     * What the host app tells the base library about itself.
     */
    public abstract static class Callback {
        public abstract String getVersionName();

        public abstract int getVersionCode();

        public abstract boolean isEnabled();

        public abstract boolean isQaMode();

        public abstract String getAdId();

        public abstract String getChannel();

        public abstract Activity getCurrentActivity();

        public abstract String getDeviceAdId();

        public abstract NetConfig getNetworkConfig();

        public abstract String getAppId();

        public abstract String getAppKey();
    }
}
