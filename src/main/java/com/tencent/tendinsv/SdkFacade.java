/*
 * Gives callers one shared entry point that forwards initialization, pre-login and listener
 * registration to the CoreDispatcher singleton. Settings such as the pre-login timeout and the
 * debug flag are written into static SdkConfig fields. The debug flag is also passed to three
 * external SDK helpers so their logging follows the same switch. Operator and network-type queries
 * go directly to DeviceInfo and to a NetworkInfoProvider.
 */
package com.tencent.tendinsv;

import android.content.Context;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.sdk.base.module.manager.SDKManager;
import com.tencent.tendinsv.core.CoreDispatcher;
import com.tencent.tendinsv.callback.InitStatusListener;
import com.tencent.tendinsv.callback.LoginTokenStatusListener;
import com.tencent.tendinsv.callback.PhoneInfoCallback;
import com.tencent.tendinsv.info.DeviceInfo;
import com.tencent.tendinsv.info.NetworkInfoProvider;
import com.tencent.tendinsv.utils.LogUtils;
import com.unikuwei.mianmi.account.shield.UniAccountHelper;

public class SdkFacade {
    private volatile static SdkFacade instance;

    private SdkFacade() {}

    /**
     * Double-checked locking: the volatile field keeps other threads from seeing a half-built
     * instance, and the lock is taken only while the instance is still null.
     */
    public static SdkFacade getInstance() {
        if (instance == null) {
            synchronized (SdkFacade.class) {
                if (instance == null) {
                    instance = new SdkFacade();
                }
            }
        }
        return instance;
    }

    public void setPreLoginTimeout(int timeout) {
        LogUtils.log("ProcessNSVLogger", "timeOutForPreLogin", timeout);
        // SdkConfig holds this in a static field, so one value is shared by the whole process.
        SdkConfig.preLoginTimeout=timeout;
    }

    public void init(Context context) {
        CoreDispatcher.getInstance().init(context);
    }

    public void preLogin(Context context, String appId, InitStatusListener initStatusListener) {
        // The dispatcher receives the application context derived from the caller's context.
        CoreDispatcher.getInstance().initialize(0, context.getApplicationContext(), appId, initStatusListener);
    }
    public void setPreLoginCallback(PhoneInfoCallback phoneInfoCallback){
        CoreDispatcher.getInstance().setPhoneInfoCallback(phoneInfoCallback);
    }

    public void setVerifyListener(LoginTokenStatusListener verifyListener) {
        CoreDispatcher.getInstance().setLoginTokenStatusListener(verifyListener);
    }

    public void setDebug(boolean isDebug) {
        SdkConfig.debug = isDebug;
        // Each of the three external helpers keeps its own debug switch, so each one is set
        // separately.
        SDKManager.setDebug(isDebug);
        GenAuthnHelper.setDebugMode(isDebug);
        UniAccountHelper.getInstance().setLogEnable(isDebug);
    }

    public String getOperatorType(Context context) {
        LogUtils.log("ProcessNSVLogger", "getOperatorType");
        return DeviceInfo.getInstance().getOperator(context);
    }

    public int getNetworkType(Context context) {
        // A new provider is created on every call, so no network state is kept here between calls.
        return new NetworkInfoProvider().getNetworkType(context);
    }
}
