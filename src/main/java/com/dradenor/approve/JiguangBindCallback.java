/*
 * Receives a JGOauthregisterStatus from bind and register requests, on success or failure.
 */
package com.dradenor.approve;

import com.baidu.homework.common.utils.INoProguard;

public interface JiguangBindCallback extends INoProguard{
    void bindResult(JGOauthregisterStatus jgOauthregisterStatus);
}
