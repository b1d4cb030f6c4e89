/*
 * Passes every call on to one login-flow object made with the helper; its only state of its own is
 * the context kept from init.
 */
package com.dradenor.approve;

import android.app.Activity;
import android.content.Context;

import com.dradenor.approve.tencent.TencentOneKeyLogin;

/**
 * Runs the one-key login on the carrier SDK flow (TencentOneKeyLogin). One-key login needs a SIM.
 */
public class JiguangLoginHelper_Impl implements JiguangLoginHelper {
    private final OneKeyLoginFlowInterface loginFlow = new TencentOneKeyLogin();
    /**
     * Null until jiGuangInit runs; the application context is kept rather than the activity, so
     * the activity isn't held.
     */
    private Context context;

    @Override
    public void jiGuangInit(Activity activity, String appId, JiguangRequestCallback callback) {
        context = activity.getApplicationContext();
        loginFlow.initSDKManager(activity, appId, callback);
    }

    @Override
    public void clearPreLoginCache() {
        // Before jiGuangInit there is no context, so the call does nothing.
        if (context != null) {
            loginFlow.clearGetPhoneInfoCache(context);
        }
    }

    @Override
    public boolean isUseJiguangLogin(Context context) {
        return loginFlow.haveSimCard(context);
    }

    @Override
    public void preLogin(JiguangCallback callback) {
        loginFlow.preGetPhoneInfo(callback);
    }

    @Override
    public void loginAuth(Context context, JiguangCallback callback, String from) {
        loginFlow.loginAuth(context, callback, from);
    }
}
