/*
 * Answers with the SDK network utility's mobile-data check, passing the activity and a null second
 * argument.
 */
package com.dradenor.approve;

import android.app.Activity;

import com.tencent.tendinsv.utils.NetworkUtils;

/**
 * Whether the network allows a carrier check: the carriers verify the number over mobile data.
 */
public class CheckVerifyNet {

    public static boolean checkVerifyEnable(Activity activity) {
        return NetworkUtils.isMobileDataEnabled(activity, null);
    }
}
