package com.syronix.appfactory.base;

import android.util.Log;

import com.baidu.homework.common.async.AsyncExecutor;
import com.baidu.homework.common.async.ThreadTask;
import com.baidu.homework.common.crypto.KeyVerifier;
import com.dradenor.log.LogConfig;
import com.dradenor.log.LoggerFactory;

/**
 * Logger工具类初始化
 */
public class LoggerInitializer {

    public static void initLogger() {
        if(BaseApplication.isQaMode()) {
            enableLogger();
        } else {
            AsyncExecutor.execute(new ThreadTask() {
                @Override
                public void doWork() {
                    if (KeyVerifier.verifyKey("" +
                            "" +
                            "")) {
                        enableLogger();
                    }

                }
            });
        }
    }

    static void enableLogger() {
        LoggerFactory.init(new LogConfig.Builder()
                .enabled(true).level(2).build());
        Log.i("LoggerFactory", "enabled");
    }

}
