/*
 * Callback receiving an initialization state code with a message.
 */
package com.tencent.tendinsv.callback;

public interface InitStatusListener {
    void getInitStatus(int state, String msg);
}
