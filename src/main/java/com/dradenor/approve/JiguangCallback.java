/*
 * Callback interface, marked INoProguard, that receives a VerifyResult from each one-key login
 * step.
 */
package com.dradenor.approve;

import com.baidu.homework.common.utils.INoProguard;

/**
 * Result of a one-key login step (pre-login number or login); null means the step failed.
 */
public interface JiguangCallback extends INoProguard {
    void loginResult(VerifyResult verifyResult);
}
