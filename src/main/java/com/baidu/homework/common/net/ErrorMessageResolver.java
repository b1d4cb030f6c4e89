/*
 * Maps a request and its error text to a message string.
 */
package com.baidu.homework.common.net;

import com.baidu.homework.common.net.core.NetRequest;

public interface ErrorMessageResolver {
    String resolveMessage(NetRequest<?> request, String errorInfo);
}
