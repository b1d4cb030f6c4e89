/*
 * Two-outcome callback of InitRequest.post: onSuccess for an HTTP 200 body, onFailure for every
 * other outcome.
 */
package com.tencent.tendinsv.net;

/**
 * Answer of an SDK request: the body, or a failure code (HTTP status, or -1 when no answer came).
 */
public interface RequestCallback {
    void onSuccess(String result);

    void onFailure(int code, String msg);
}
