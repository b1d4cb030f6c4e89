/*
 * Contract for a pluggable module: set up with a Context, invoked by action name with a parameter
 * and a Callback, and released through release().
 */
package com.baidu.homework.common.module;

import android.content.Context;

import com.baidu.homework.base.Callback;

public interface IModule {
    void initWithContext(Context context);

    void call(String action, Object param, Callback<Object> callback);

    void release();
}
