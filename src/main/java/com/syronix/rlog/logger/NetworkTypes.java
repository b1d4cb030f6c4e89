/*
 * Maps the current connection type to the short label written into each event's network field.
 */
package com.syronix.rlog.logger;

import com.dradenor.net.NetworkStatus;

public class NetworkTypes {
    public static String getNetworkName() {
        switch (NetworkStatus.getInstance().getNetworkType()) {
            case CONNECTION_WIFI:
                return "wifi";
            case CONNECTION_2G:
                return "2G";
            case CONNECTION_3G:
                return "3G";
            case CONNECTION_4G:
                return "4G";
            case CONNECTION_5G:
                return "5G";
            case CONNECTION_NONE:
                return "off";
        }
        // Any type without a case here falls out of the switch and is labelled others.
        return "others";
    }
}
