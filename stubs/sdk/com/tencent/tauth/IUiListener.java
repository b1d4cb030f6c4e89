// Stand-in for the Tencent QQ open SDK's IUiListener; the SDK is not served. Only the members the
// app calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onWarning(int code);

    void onCancel();
}
