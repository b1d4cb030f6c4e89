/*
 * Forwards to NetworkTypes for the current network's name.
 */
package com.baidu.homework.common.utils;

import com.syronix.rlog.logger.NetworkTypes;

public class NetworkNameUtils {
    public static String getNetworkName() {
        return NetworkTypes.getNetworkName();
    }
}
