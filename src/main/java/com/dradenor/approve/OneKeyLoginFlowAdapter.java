/*
 * Implements OneKeyLoginFlowInterface without doing any work. Every void method has an empty body
 * and never calls its callback, haveSimCard always returns true, and getOperatorType always
 * returns 0.
 */
package com.dradenor.approve;

import android.content.Context;

import com.baidu.sapi2.social.config.Sex;

public class OneKeyLoginFlowAdapter implements OneKeyLoginFlowInterface {

    // 一键登录是否有网络连接 有SimCard
    @Override
    public boolean haveSimCard(Context context) {
        // Returns true without reading the context.
        return true;
    }

    @Override
    public void initSDKManager(Context context, String appKey, JiguangRequestCallback jiguangRequestCallback) {
    }

    /**
     * The callback is never invoked, so anyone waiting on it gets no result from this class.
     */
    @Override
    public void preGetToken(final JiguangCallback jiguangCallback) {
    }

    @Override
    public void loginAuth(Context context, JiguangCallback jiguangCallback, String token) {
    }

    @Override
    public int getOperatorType(Context context) {
        // Returns 0 without reading the context.
        return 0;
    }

    @Override
    public void setDebug(boolean debug) {

    }

    @Override
    public void setTimeOutForPreLogin(int timeout){}

    @Override
    public void preGetPhoneInfo(JiguangCallback jiguangCallback) {
    }

    @Override
    public void clearGetPhoneInfoCache(Context context) {
    }

    @Override
    public void userBindOneKeyPhone(Context context, JiguangBindCallback jiguangBindCallback){
    }

    /**
     * Sends no request, unlike NetworkHelper.thirdAccountRegister, and takes no client token or
     * carrier code.
     */
    @Override
    public void thirdAccountRegister(
            Context context,
            String openId,
            String accessToken,
            String expireDate,
            Sex sex,
            JiguangBindCallback jiguangBindCallback){
    }
}
