/*
 * Both outcome methods funnel into report, which ignores the process name and time stamps it is
 * given. report measures the duration itself, frees the init state and then tells the dispatcher.
 * Because of that order, the state is already idle by the time the result is handed on.
 */
package com.tencent.tendinsv.core;

import android.content.Context;
import android.os.SystemClock;

import com.tencent.tendinsv.SdkConfig;
import com.tencent.tendinsv.callback.DurationEventReporter;
import com.tencent.tendinsv.utils.LogUtils;

/**
 * Ends an init run: logs its codes and duration, frees the init for the next run and hands the
 * result to the dispatcher's listener.
 */
public class ResultReporter implements DurationEventReporter {
    public ResultReporter(Context context) {
    }

    @Override
    public void reportSuccess(int code, int innerCode, String msg, String innerDesc,
                              int processName, long currentTimeMillis, long elapsedRealtime, long startTime) {
        report(code, innerCode, msg, innerDesc, startTime);
    }

    @Override
    public void reportFailure(int code, int innerCode, String msg, String innerDesc,
                              int processName, long currentTimeMillis, long elapsedRealtime, long startTime) {
        report(code, innerCode, msg, innerDesc, startTime);
    }

    private void report(int code, int innerCode, String msg, String innerDesc, long startTime) {
        LogUtils.debug("ProcessNSVLogger", "init result ", code, "/", innerCode, " ", msg, " (", innerDesc, ") in ",
                SystemClock.uptimeMillis() - startTime, " ms");
        // Reset on success and failure alike, so a finished run never leaves the init marked as
        // running.
        SdkConfig.initState.set(SdkConfig.initIdle);
        CoreDispatcher.getInstance().onInitResult(code, msg);
    }
}
