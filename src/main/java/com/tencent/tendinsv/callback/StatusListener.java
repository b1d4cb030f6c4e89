/*
 * Generic callback receiving a result state code with a message.
 */
package com.tencent.tendinsv.callback;

public interface StatusListener {
    void onResult(int state, String msg);
}
