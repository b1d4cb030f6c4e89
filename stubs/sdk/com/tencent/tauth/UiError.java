// Stand-in for the Tencent QQ open SDK's UiError; the SDK is not served. b is the error message.
package com.tencent.tauth;

public class UiError {
    public String b;

    UiError(String message) {
        this.b = message;
    }
}
