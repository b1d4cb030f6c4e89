/*
 * Process-wide singleton that stores the app id passed to init, replacing any earlier one; the
 * context parameter is not kept.
 */
package com.tencent.tendinsv.info;

import android.content.Context;

/**
 * Holds the app id the SDK was started with.
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();
    private String appId;

    public static ConfigManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
    }
}
