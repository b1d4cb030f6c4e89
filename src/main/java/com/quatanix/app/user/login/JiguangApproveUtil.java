/*
 * Wraps a login helper for one-key login that is loaded through ModuleLoader and kept in one
 * static field. init or isUseJiguangLogin must run first to create the helper; clearPreLoginCache,
 * preLogin and loginAuth do nothing while it is null. Each SDK result is logged through RLog and
 * forwarded to the caller's callback, if one was given. preLogin also marks the pre-login flag
 * busy until its result arrives.
 */
package com.quatanix.app.user.login;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.common.module.ModuleLoader;
import com.syronix.appfactory.base.BaseApplication;
import com.syronix.rlog.logger.RLog;
import com.dradenor.approve.JiguangCallback;
import com.dradenor.approve.JiguangLoginHelper;
import com.dradenor.approve.JiguangRequestCallback;
import com.dradenor.approve.VerifyResult;

public class JiguangApproveUtil {
    /**
     * OneKeyLoginManager treats an init result equal to this code as the signal to continue to
     * preLogin.
     */
    public static int FALLBACK_ERROR_CODE;
    private static JiguangLoginHelper loginHelper;
    /**
     * Set while a preLogin call awaits its result; cleared by that result or by the login timeout.
     */
    private static boolean preLoginInProgress = false;

    public static void setPreLoginInProgress(boolean inProgress) {
        preLoginInProgress = inProgress;
    }

    public static void init(Activity activity, final JiguangRequestCallback callback) {

        if (loginHelper == null) {
            loginHelper = ModuleLoader.create(JiguangLoginHelper.class);
        }
        try {
            // The app id depends on QA mode. Any exception thrown by the SDK init is printed and
            // swallowed, and the callback is then never called.
            loginHelper.jiGuangInit(activity,
                    BaseApplication.isQaMode() ? "YOUR_QA_APP_ID" : "YOUR_APP_ID", new JiguangRequestCallback() {
                @Override
                public void onResult(int i, String s) {
                    logInitResult(callback, i, s);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void logInitResult(JiguangRequestCallback callback, int i, String s) {
        RLog.log("JiguangApproveUtil", "errorCode = " + i + " message = " + s);

        if (callback != null) {
            callback.onResult(i, s);
        }
    }

    public static void clearPreLoginCache() {
        if (loginHelper != null) {
            loginHelper.clearPreLoginCache();
        }
    }

    /**
     * Creates the helper on first use, so calling this before init is enough for later preLogin
     * and loginAuth calls.
     */
    public static boolean isUseJiguangLogin(Context context) {
        if (loginHelper == null) {
            loginHelper = ModuleLoader.create(JiguangLoginHelper.class);
        }
        return loginHelper.isUseJiguangLogin(context);
    }

    public static void preLogin(final JiguangCallback jiguangCallback) {
            if(loginHelper != null) {
                try {
                    // The flag is raised before the request, so a result delivered synchronously
                    // still ends with it cleared.
                    JiguangApproveUtil.setPreLoginInProgress(true);
                    loginHelper.preLogin(new JiguangCallback() {
                        @Override
                        public void loginResult(VerifyResult verifyResult) {
                            onPreLoginResult(jiguangCallback, verifyResult);
                        }
                    });
                } catch (NullPointerException e) {

                }
            }
    }

    private static void onPreLoginResult(JiguangCallback jiguangCallback, VerifyResult verifyResult) {
        JiguangApproveUtil.setPreLoginInProgress(false);
        RLog.log("JiguangApproveUtil", "preLogin 掩码获取 verifyResult = " + verifyResult);
        if (jiguangCallback != null) {
            jiguangCallback.loginResult(verifyResult);
        }
    }

    public static void loginAuth(final Context context, final JiguangCallback jiguangCallback, String authLoginType) {

        // Without a helper the call returns silently and the callback never fires.
        if(loginHelper != null){

            loginHelper.loginAuth(context, new JiguangCallback() {
                @Override
                public void loginResult(VerifyResult verifyResult) {
                    onLoginAuthResult(jiguangCallback, verifyResult);
                }
            }, authLoginType);
        }
    }

    private static void onLoginAuthResult(JiguangCallback jiguangCallback, VerifyResult verifyResult) {
        RLog.log("JiguangApproveUtil", "loginAuth 一键登录 verifyResult = " + verifyResult);
        if (jiguangCallback != null) {
            jiguangCallback.loginResult(verifyResult);
        }
    }
}
