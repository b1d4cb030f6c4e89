package com.baidu.homework.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Static view of the app for the base library, read from the framework AppFlags that the
 * Application builds with its AppInfoProvider.
 */
public final class AppFlags {

    private AppFlags() {
    }

    /**
     * The framework instance once init() has run, else null.
     */
    public static com.baidu.homework.framework.AppFlags get() {
        com.baidu.homework.framework.AppFlags flags = com.baidu.homework.framework.AppFlags.getCurrent();
        return flags != null && flags.isInitialized() ? flags : null;
    }

    public static Application getApplication() {
        com.baidu.homework.framework.AppFlags flags = com.baidu.homework.framework.AppFlags.getCurrent();
        return flags == null ? null : flags.getApplication();
    }

    public static Context getContext() {
        return getApplication();
    }

    private static com.baidu.homework.framework.AppFlags.Callback callback() {
        com.baidu.homework.framework.AppFlags flags = com.baidu.homework.framework.AppFlags.getCurrent();
        return flags == null ? null : flags.getCallback();
    }

    /**
     * Debug output and checks are on in QA builds only.
     */
    public static boolean isDebug() {
        com.baidu.homework.framework.AppFlags.Callback callback = callback();
        return callback != null && callback.isQaMode();
    }

    public static Activity getCurrentActivity() {
        com.baidu.homework.framework.AppFlags.Callback callback = callback();
        return callback == null ? null : callback.getCurrentActivity();
    }

    public static String getAppId() {
        com.baidu.homework.framework.AppFlags.Callback callback = callback();
        return callback == null ? "" : callback.getAppId();
    }

    public static String getChannel() {
        com.baidu.homework.framework.AppFlags.Callback callback = callback();
        return callback == null ? "" : callback.getChannel();
    }

    /**
     * The device's ad id, sent as "cuid".
     */
    public static String getCuid() {
        com.baidu.homework.framework.AppFlags.Callback callback = callback();
        return callback == null ? "" : callback.getAdId();
    }

    public static String getVersionName() {
        com.baidu.homework.framework.AppFlags.Callback callback = callback();
        return callback == null ? "" : callback.getVersionName();
    }
}
