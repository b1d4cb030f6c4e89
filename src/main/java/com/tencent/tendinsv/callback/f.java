package com.tencent.tendinsv.callback;

/**
 * Init result, under the name the SDK's callers use.
 */
public interface f extends InitStatusListener {
}
