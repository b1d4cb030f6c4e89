/*
 * Callback receiving a phone info state code with a message.
 */
package com.tencent.tendinsv.callback;

public interface PhoneInfoCallback {
    void getPhoneInfoStatus(int state, String msg);
}
