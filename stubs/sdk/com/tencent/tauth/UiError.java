// Stand-in for the Tencent QQ open SDK's UiError; the SDK is not served. Only errorMessage, the
// field the app reads.
package com.tencent.tauth;

public class UiError {
    public String errorMessage;

    UiError(String message) {
        this.errorMessage = message;
    }
}
