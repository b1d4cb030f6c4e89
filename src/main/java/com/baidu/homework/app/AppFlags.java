package com.baidu.homework.app;

import android.app.Application;
import android.content.Context;

/**
 * The framework AppFlags under the name the startup initializer uses.
 */
public class AppFlags extends com.baidu.homework.framework.AppFlags {

    public AppFlags(Application application, Callback callback) {
        super(application, callback);
    }

    public static Context getContext() {
        return com.baidu.homework.base.AppFlags.getContext();
    }
}
