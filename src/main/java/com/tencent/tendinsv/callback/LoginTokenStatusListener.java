/*
 * Callback receiving a login token state code with a message.
 */
package com.tencent.tendinsv.callback;

public interface LoginTokenStatusListener {
    void getLoginTokenStatus(int state, String msg);
}
