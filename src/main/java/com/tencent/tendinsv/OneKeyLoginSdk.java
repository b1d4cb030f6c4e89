/*
 * Thin singleton front that keeps no state of its own: each method forwards to SdkFacade,
 * CoreDispatcher or NetworkUtils. init must come first. It starts the facade with the context,
 * then runs the pre-login for appId, whose outcome reaches the listener. The number and token
 * methods only register their listeners with the facade, which answers them.
 */
package com.tencent.tendinsv;

import android.content.Context;

import com.tencent.tendinsv.callback.InitStatusListener;
import com.tencent.tendinsv.callback.LoginTokenStatusListener;
import com.tencent.tendinsv.callback.PhoneInfoCallback;
import com.tencent.tendinsv.core.CoreDispatcher;
import com.tencent.tendinsv.utils.NetworkUtils;

/**
 * The SDK's entry point; works through SdkFacade.
 */
public final class OneKeyLoginSdk {
    private static final OneKeyLoginSdk INSTANCE = new OneKeyLoginSdk();

    public static OneKeyLoginSdk getInstance() {
        return INSTANCE;
    }

    /** Pre-login timeout in seconds. */
    public void setTimeout(int timeout) {
        SdkFacade.getInstance().setPreLoginTimeout(timeout);
    }

    /** Starts the SDK for appId; the result comes to the listener (1022 = ready). */
    public void init(Context context, String appId, InitStatusListener listener) {
        // The facade is started before the pre-login runs, so the pre-login finds the context
        // already set.
        SdkFacade.getInstance().init(context);
        SdkFacade.getInstance().preLogin(context, appId, listener);
    }

    /** Fetches the masked number of the SIM in use. */
    public void getPhoneInfo(PhoneInfoCallback listener) {
        SdkFacade.getInstance().setPreLoginCallback(listener);
    }

    /** Fetches a login token for the number (1000 = token). */
    public void getLoginToken(LoginTokenStatusListener listener) {
        SdkFacade.getInstance().setVerifyListener(listener);
    }

    /** Drops what the pre-login cached. */
    public void clearCache(Context context) {
        // Goes straight to CoreDispatcher.reset, which clears its initialized flag. Until an init
        // succeeds again, number and token requests get the not-initialised message.
        CoreDispatcher.getInstance().reset(context);
    }

    public String getOperatorType(Context context) {
        return SdkFacade.getInstance().getOperatorType(context);
    }

    public void setDebug(boolean debug) {
        SdkFacade.getInstance().setDebug(debug);
    }

    /** Number of ready SIM cards. */
    public int getSimCount(Context context) {
        // Returns 1 when NetworkUtils reports a ready SIM and 0 otherwise, so a second card is
        // never counted.
        return NetworkUtils.isSimReady(context) ? 1 : 0;
    }
}
