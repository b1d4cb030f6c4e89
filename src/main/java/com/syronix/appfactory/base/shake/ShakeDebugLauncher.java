/*
 * In QA mode, subscribes one shake listener to the shared detector; each reported shake opens
 * DebugNewActivity with the application as context, and the intensity value is ignored.
 */
package com.syronix.appfactory.base.shake;

import android.app.Application;

import com.baidu.homework.base.AppFlags;
import com.quatanix.app.debug.DebugNewActivity;
import com.syronix.appfactory.base.BaseApplication;

/**
 * 在 QA 模式下，检测到摇一摇时弹出测试入口。
 */
public class ShakeDebugLauncher {

    private static final ShakeSensorDetector.ShakeListener shakeListener = d -> ShakeDebugLauncher.onShake(d);

    private static void onShake(double intensity) {
        Application app = AppFlags.getApplication();
        // Skips the launch when no application is available.
        if (app == null) return;

        DebugNewActivity.start(app);
    }

    /**
     * 只在 QA 模式下注册监听。
     */
    public static void register() {
        if (!BaseApplication.isQaMode()) return;
        ShakeSensorDetector.getInstance().addListener(shakeListener);
    }
}
