/*
 * Adds isNetworkConnected, which counts a connection still being set up as connected, because it
 * delegates to the inherited isNetworkConnectedOrConnecting.
 */
package com.syronix.rlog.utils;

import android.content.Context;

/**
 * Network check under the name the remote log uses; see the base library's NetUtils.
 */
public class NetUtils extends com.baidu.homework.common.utils.NetUtils {

    public static boolean isNetworkConnected(Context context) {
        return isNetworkConnectedOrConnecting(context);
    }
}
