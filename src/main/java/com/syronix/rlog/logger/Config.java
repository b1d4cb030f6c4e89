/*
 * Immutable holder of the remote log's settings. The constructor keeps the application context of
 * the given context, so a Config never holds an activity alive; a null context throws there. The
 * id and key are kept as given.
 */
package com.syronix.rlog.logger;

import android.content.Context;

/**
 * Where and as whom the remote log reports: the app's context, id and upload key.
 */
public class Config {
    private final Context context;
    private final String appId;
    private final String authKey;

    public Config(Context context, String appId, String authKey) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.authKey = authKey;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getAuthKey() {
        return authKey;
    }
}
