// Stand-in for the Tencent QQ open SDK's result dispatcher (com.tencent.tauth.d, shrunk name of
// Tencent.onActivityResultData); the SDK is not served. QQ never runs here, so no result of request
// 10103/10104 comes from it and nothing is handled.
package com.tencent.tauth;

import android.content.Intent;

public class d {
    public static boolean a(int requestCode, int resultCode, Intent data, c listener) {
        return false;
    }
}
