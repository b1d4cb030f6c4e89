/*
 * Callback receiving only failures, as an error code and message.
 */
package com.tencent.tendinsv.callback;

public interface ResultListener {
    void onFailure(int code, String msg);
}
