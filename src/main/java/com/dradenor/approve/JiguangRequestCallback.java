/*
 * Callback, marked INoProguard, through which the one-key login SDK init reports its code and
 * message.
 */
package com.dradenor.approve;

import com.baidu.homework.common.utils.INoProguard;

/**
 * Result of the one-key login SDK init: code 0 is success, any other code a failure.
 */
public interface JiguangRequestCallback extends INoProguard {
    void onResult(int code, String msg);
}
