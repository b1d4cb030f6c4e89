/*
 * Contract for a one-key login flow. It covers SDK setup, debug and timeout switches, prefetching
 * the local phone number and a token, and completing login auth. It also covers binding a phone
 * and registering a third-party account, with callback parameters for the results.
 */
package com.dradenor.approve;

import android.content.Context;

import com.baidu.sapi2.social.config.Sex;

public interface OneKeyLoginFlowInterface {
    /**
     * Being an interface field, CODE_SUCCESS is implicitly public, static and final.
     */
    int CODE_SUCCESS = 0;

    // 一键登录是否有网络连接 有SimCard
    boolean haveSimCard(Context context);

    void initSDKManager(Context context, String appKey, JiguangRequestCallback jiguangRequestCallback);

    void preGetToken(JiguangCallback jiguangCallback);

    void loginAuth(Context context, JiguangCallback jiguangCallback, String token);

    int getOperatorType(Context context);

    void setDebug(boolean debug);

    void setTimeOutForPreLogin(int timeout);

    // 预取本机号码
    void preGetPhoneInfo(JiguangCallback jiguangCallback);

    // 释放预取本机号码的缓存
    void clearGetPhoneInfoCache(Context context);

    void userBindOneKeyPhone(Context context, JiguangBindCallback jiguangBindCallback);

    void thirdAccountRegister(
            Context context,
            String openId,
            String accessToken,
            String expireDate,
            Sex sex,
            JiguangBindCallback jiguangBindCallback);
}
