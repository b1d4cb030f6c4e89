package com.tencent.tendinsv.callback;

/**
 * Phone-info (masked number) result, under the name the SDK's callers use.
 */
public interface d extends PhoneInfoCallback {
}
