package com.tencent.tendinsv.callback;

/**
 * Login-token result, under the name the SDK's callers use.
 */
public interface h extends LoginTokenStatusListener {
}
