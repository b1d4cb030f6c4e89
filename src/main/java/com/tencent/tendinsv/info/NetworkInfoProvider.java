/*
 * Thin wrapper that returns the int network type TelephonyUtils gives for the context.
 */
package com.tencent.tendinsv.info;

import android.content.Context;
import com.tencent.tendinsv.utils.TelephonyUtils;

public class NetworkInfoProvider {
    public NetworkInfoProvider() {
    }

    public int getNetworkType(Context context) {
        return TelephonyUtils.getNetworkType(context);
    }
}
