// Stand-in for the Tencent QQ open SDK's result listener (com.tencent.tauth.c, shrunk name of
// IUiListener); the SDK is not served. Only the members the app calls.
package com.tencent.tauth;

public interface c {
    void onComplete(Object response);

    void onError(UiError error);

    void onWarning(int code);

    void onCancel();
}
