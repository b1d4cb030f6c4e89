/*
 * Static helpers that send one-key login, phone bind and third-party account register requests
 * through NetDownloader and turn each outcome into a call on the caller's callback. Login times
 * the round trip from just before the request is sent and reports the elapsed time and a result
 * value to IUBAService under one event name before calling back. Bind and register build a
 * JGOauthregisterStatus with success set and either response data or the error number and info. A
 * null callback means the outcome is dropped after any reporting.
 */
package com.dradenor.approve;

import android.content.Context;

import com.baidu.homework.common.net.NetDownloader;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Onepassbind;
import com.baidu.homework.common.net.model.v1.Onepasslogin;
import com.baidu.homework.common.net.model.v1.Onepassoauthregister;
import com.baidu.homework.uba.api.IUBAService;
import com.baidu.sapi2.social.config.Sex;
import com.dradenor.api.ApiManager;
import com.dradenor.router.ServiceRouter;

public class NetworkHelper{

    public static void tokenLogin(
            Context context, String phone, String clientToken, final JiguangCallback jiguangCallback, String carrier) {

        final Onepasslogin.Input input = Onepasslogin.Input.buildInput(phone, "", carrier, clientToken);
        // Captured before the request is sent so that both listeners measure elapsed milliseconds;
        // a start of 1000 and an end of 1250 report 250.
        final long startTime = System.currentTimeMillis();
        NetDownloader.request(
                context,
                input,
                new NetDownloader.NetResponseListener<Onepasslogin>() {
                    @Override
                    public void onResponse(Onepasslogin onepasslogin) {
                        final long endTime = System.currentTimeMillis();
                        // The service is looked up on each result. If none is returned the metrics
                        // are skipped, but the callback still runs.
                        final IUBAService ubaService = ServiceRouter.getService(IUBAService.class);
                        if (ubaService != null) {
                            // The same event gets two reports, the elapsed time under 6 and a
                            // result value under 7, here 1 for a response.
                            ubaService.report("onekey_login_apm", 6, String.valueOf(endTime - startTime));
                            ubaService.report("onekey_login_apm", 7, String.valueOf(1));
                        }
                        if (jiguangCallback != null) {
                            // isNewUser becomes true only when it equals 1; any other value gives
                            // false.
                            VerifyResult verifyResult = new VerifyResult(onepasslogin.zybuss, onepasslogin.isNewUser == 1 ? true : false);
                            jiguangCallback.loginResult(verifyResult);
                        }
                    }
                },
                new NetDownloader.NetErrorListener() {
                    @Override
                    public void onErrorResponse(NetError e) {
                        final long endTime = System.currentTimeMillis();
                        final IUBAService ubaService = ServiceRouter.getService(IUBAService.class);
                        if (ubaService != null) {
                            ubaService.report("onekey_login_apm", 6, String.valueOf(endTime - startTime));
                            // On failure the value under 7 is the error code's toString, or 0 when
                            // the error or its code is null.
                            if (e!= null && e.getErrorCode() != null) {
                                ubaService.report("onekey_login_apm", 7, e.getErrorCode().toString());
                            } else {
                                ubaService.report("onekey_login_apm", 7, String.valueOf(0));
                            }
                        }
                        if (jiguangCallback != null) {
                            // A null result is how the login callback learns that the request
                            // failed.
                            jiguangCallback.loginResult(null);
                        }
                    }
                }
        );
    }

    /**
     * Sends the phone and code. On success the status carries the returned phone, not the one
     * passed in.
     */
    public static void userBindPhone(
            Context context, String phone, String code, final JiguangBindCallback jiguangBindCallback) {
        NetDownloader.request(
                context,
                Onepassbind.Input.buildInput(phone, code),
                new NetDownloader.NetResponseListener<Onepassbind>() {
                    @Override
                    public void onResponse(Onepassbind response) {
                        if (jiguangBindCallback != null) {
                            JGOauthregisterStatus status = new JGOauthregisterStatus();
                            status.success = true;
                            // The phone is passed through ApiManager.decrypt, which hands back the
                            // raw string when it is empty or fails to decrypt.
                            status.phone = ApiManager.getInstance().decrypt(response.phone);
                            jiguangBindCallback.bindResult(status);
                        }
                    }
                },
                new NetDownloader.NetErrorListener() {
                    @Override
                    public void onErrorResponse(NetError e) {
                        if (jiguangBindCallback != null) {
                            JGOauthregisterStatus status = new JGOauthregisterStatus();
                            status.success = false;
                            // Both errorCode and errorInfo are read from the error code object of
                            // the NetError.
                            status.errorCode = e.getErrorCode().getErrorNo();
                            status.errorInfo = e.getErrorCode().getErrorInfo();

                            jiguangBindCallback.bindResult(status);
                        }
                    }
                });
    }

    /**
     * buildInput takes expireDate last, after sex, which differs from the order of this method's
     * parameters.
     */
    public static void thirdAccountRegister(
            Context context, String openId, String accessToken, String expireDate,
            String clientToken, String carrierCode, Sex sex, final JiguangBindCallback jiguangBindCallback) {
        NetDownloader.request(
                context,
                Onepassoauthregister.Input.buildInput(openId, accessToken, clientToken, carrierCode, sex, expireDate),
                new NetDownloader.NetResponseListener<Onepassoauthregister>() {
                    @Override
                    public void onResponse(Onepassoauthregister onepassoauthregister) {
                        if (jiguangBindCallback != null) {
                            JGOauthregisterStatus status = new JGOauthregisterStatus();
                            status.success = true;
                            // Only zybuss, passwordExist and isRegistered are copied on success;
                            // phone is left unset here.
                            status.zybuss = onepassoauthregister.zybuss;
                            status.passwordExist = onepassoauthregister.passwordExist;
                            status.isRegistered = onepassoauthregister.isRegistered;
                            jiguangBindCallback.bindResult(status);
                        }
                    }
                },
                new NetDownloader.NetErrorListener() {
                    @Override
                    public void onErrorResponse(NetError e) {
                        // Failure handling matches userBindPhone: success is false and the error
                        // number and info are set.
                        if (jiguangBindCallback != null) {
                            JGOauthregisterStatus status = new JGOauthregisterStatus();
                            status.success = false;
                            status.errorCode = e.getErrorCode().getErrorNo();
                            status.errorInfo = e.getErrorCode().getErrorInfo();
                            jiguangBindCallback.bindResult(status);
                        }
                    }
                });
    }
}
