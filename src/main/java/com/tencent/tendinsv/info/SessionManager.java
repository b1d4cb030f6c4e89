/*
 * Singleton storing the app id from init, replacing any earlier value; the context passed in is
 * not stored.
 */
package com.tencent.tendinsv.info;

import android.content.Context;

/**
 * Holds the app id of the SDK's login sessions.
 */
public class SessionManager {
    private static final SessionManager instance = new SessionManager();
    private String appId;

    public static SessionManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
    }
}
