package com.tencent.tendinsv;

import android.content.Context;

import com.tencent.tendinsv.callback.d;
import com.tencent.tendinsv.callback.f;
import com.tencent.tendinsv.callback.h;
import com.tencent.tendinsv.core.CoreDispatcher;
import com.tencent.tendinsv.utils.NetworkUtils;

/**
 * The SDK's entry point under the name its callers use; works through SdkFacade.
 */
public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    /** Pre-login timeout in seconds. */
    public void a(int timeout) {
        SdkFacade.getInstance().setPreLoginTimeout(timeout);
    }

    /** Starts the SDK for appId; the result comes to the listener (1022 = ready). */
    public void a(Context context, String appId, f listener) {
        SdkFacade.getInstance().init(context);
        SdkFacade.getInstance().preLogin(context, appId, listener);
    }

    /** Fetches the masked number of the SIM in use. */
    public void a(d listener) {
        SdkFacade.getInstance().setPreLoginCallback(listener);
    }

    /** Fetches a login token for the number (1000 = token). */
    public void a(h listener) {
        SdkFacade.getInstance().setVerifyListener(listener);
    }

    /** Drops what the pre-login cached. */
    public void a(Context context) {
        CoreDispatcher.getInstance().reset(context);
    }

    public String b(Context context) {
        return SdkFacade.getInstance().getOperatorType(context);
    }

    public void a(boolean debug) {
        SdkFacade.getInstance().setDebug(debug);
    }

    /** Number of ready SIM cards. */
    public int c(Context context) {
        return NetworkUtils.isSimReady(context) ? 1 : 0;
    }
}
