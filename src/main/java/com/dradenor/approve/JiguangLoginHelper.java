/*
 * jiGuangInit comes first: it passes the app id to the SDK and, in JiguangLoginHelper_Impl, keeps
 * the context that clearPreLoginCache needs. After that, preLogin fetches the masked number and
 * loginAuth performs the login.
 */
package com.dradenor.approve;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.common.utils.INoProguard;

/**
 * One-key login as the app uses it; ModuleLoader finds the implementation, JiguangLoginHelper_Impl.
 */
public interface JiguangLoginHelper extends INoProguard {
    void jiGuangInit(Activity activity, String appId, JiguangRequestCallback callback);

    void clearPreLoginCache();

    boolean isUseJiguangLogin(Context context);

    void preLogin(JiguangCallback callback);

    void loginAuth(Context context, JiguangCallback callback, String from);
}
