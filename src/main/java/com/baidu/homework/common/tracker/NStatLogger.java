/*
 * Static facade over NLogManager for statistics events. init sets up NLogManager and
 * DoraemonTracker and registers TrackerDelegateImpl with PageTracker, so PageTracker forwards
 * nothing until init has run. Every event sent from here carries an extra NStatType key/value
 * pair, and parameterized events take alternating key/value strings validated by checkParams. The
 * IfEnabled variants send only when ModuleFilter allows the given module.
 */
package com.baidu.homework.common.tracker;

import android.app.Application;

import com.baidu.homework.base.AppFlags;
import com.baidu.homework.base.TrackerDelegateImpl;
import com.syronix.nlog.api.LogModule;
import com.dradenor.doraemon.tracker.DoraemonTracker;
import com.dradenor.nlog.core.NLogManager;
import com.dradenor.nlog.filter.ModuleFilter;

public class NStatLogger {

    public static volatile String sessionTag = "";

    /**
     * This key/value pair is appended to every event this class sends.
     */
    private static final String statTypeKey = "NStatType";
    private static final String statTypeValue = "1";

    /**
     * 是否开启统计日志
     */
    public static boolean isEnabled() {
        return NLogManager.INSTANCE.isEnabled();
    }

    /**
     * 是否开启Debug统计日志
     */
    public static boolean isDebugEnabled() {
        return NLogManager.INSTANCE.isDebugEnabled();
    }

    /**
     * 初始化
     */
    public static void init(Application app, LogModule logModel, String logBuildVersionParam) {
        NLogManager.INSTANCE.init(app, logModel, logBuildVersionParam);
        DoraemonTracker.INSTANCE.init(app, logModel);
        PageTracker.setDelegate(new TrackerDelegateImpl());
    }


    /**
     * 点
     */
    @Deprecated
    public static void logEvent(String logId) {
        NLogManager.INSTANCE.logEvent(logId, statTypeKey, statTypeValue);
    }

    /**
     * 点 logId/value
     */
    @Deprecated
    public static void logEventWithValue(String logId, String value) {
        NLogManager.INSTANCE.logEvent(logId, value, statTypeKey, statTypeValue);
    }

    /**
     * 点 logId/value
     */
    public static void logEventIfEnabled(String logId, String value, int module) {
        if (ModuleFilter.isEnabled(module)) {
            // Goes through logEventWithValue, so module-filtered events keep the same logId, value
            // and NStatType layout.
            logEventWithValue(logId, value);
        }
    }

    /**
     * 点 key/value
     */
    @Deprecated
    public static void logEventWithKey(String key, String value) {
        NLogManager.INSTANCE.logEvent(key, value, statTypeKey, statTypeValue);
    }

    /**
     * 带参数的点
     */
    @Deprecated
    public static void logParams(String logId, String... params) {
        // Invalid params drop the event silently in release builds.
        if (!checkParams(params)) {
            return;
        }
        NLogManager.INSTANCE.logEvent(logId, appendStatType(params));
    }

    /**
     * 带参数的点 增加module过滤
     */
    public static void logParamsIfEnabled(String logId, int module, String... params) {
        if (!checkParams(params)) {
            return;
        }
        if (ModuleFilter.isEnabled(module)) {
            NLogManager.INSTANCE.logEvent(logId, appendStatType(params));
        }
    }

    /**
     * 带参数添加NStatType
     */
    private static String[] appendStatType(String... params) {
        try {
            // Two extra slots hold the stat type, e.g. {"k","v"} becomes
            // {"k","v","NStatType","1"}.
            String[] paramsTemp = new String[params.length + 2];
            System.arraycopy(params, 0, paramsTemp, 0, params.length);
            paramsTemp[params.length] = statTypeKey;
            paramsTemp[params.length + 1] = statTypeValue;
            return paramsTemp;
        } catch (Exception e) {
            // In debug builds a failure is rethrown; in release the original params are logged
            // without the stat type pair.
            if (AppFlags.isDebug()) {
                throw new RuntimeException(e.getMessage());
            }
            return params;
        }
    }

    /**
     * Fails for a null array or a null key at any even index: {"k", null} passes, while {null,
     * "v"} fails. An odd length throws only in debug builds and returns true in release, so a
     * trailing key without a value is still logged.
     */
    public static boolean checkParams(String... params) {
        if (params == null) {
            return false;
        }
        for (int i = 0; i < params.length; i += 2) {
            if (params[i] == null) {
                return false;
            }
        }
        if (params.length % 2 != 0) {
            if (AppFlags.isDebug()) {
                throw new IllegalArgumentException("params length must be an even number");
            }
        }
        return true;
    }
}
