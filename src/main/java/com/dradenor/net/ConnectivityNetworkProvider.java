/*
 * Queries the system on every call for the current connection type and maps Android connectivity
 * and telephony constants onto ZybNetworkType; the network name comes from NetworkNameUtils.
 * resolveNetworkType first asks NetUtils whether any network is connected or connecting, and
 * answers CONNECTION_NONE if not. Otherwise it inspects the active NetworkInfo: Wi-Fi and Ethernet
 * map to CONNECTION_WIFI, WiMAX maps to 4G, and mobile networks map by radio subtype to 2G, 3G, 4G
 * or 5G. A missing service, missing info, unhandled type or thrown exception yields
 * CONNECTION_UNKNOWN.
 */
package com.dradenor.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.common.utils.NetworkNameUtils;

class ConnectivityNetworkProvider implements NetworkStatus.NetworkProvider {

    private final Context context;

    public ConnectivityNetworkProvider(Context context) {
        this.context = context;
    }

    @Override
    public ZybNetworkType getNetworkType() {
        return resolveNetworkType(context);
    }

    @Override
    public String getNetworkName() {
        return NetworkNameUtils.getNetworkName();
    }

    private static ZybNetworkType resolveNetworkType(Context context) {

        /**
         * 当前没有网络
         */
        if (!NetUtils.isNetworkConnectedOrConnecting(context)) {
            // This check comes before any ConnectivityManager lookup, so an offline device reports
            // NONE rather than UNKNOWN.
            return ZybNetworkType.CONNECTION_NONE;
        }

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null == connectivityManager) {
                return ZybNetworkType.CONNECTION_UNKNOWN;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (null == networkInfo) {
                return ZybNetworkType.CONNECTION_UNKNOWN;
            }
            // ZybNetworkType has no Ethernet value, so Ethernet is reported as CONNECTION_WIFI.
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return ZybNetworkType.CONNECTION_WIFI;
            } else if (ConnectivityManager.TYPE_WIMAX == networkInfo.getType()) {
                return ZybNetworkType.CONNECTION_4G;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // The subtype is read from the TYPE_MOBILE info rather than from the active info;
                // if that info is absent, the result is UNKNOWN.
                NetworkInfo mobleInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (null == mobleInfo) {
                    return ZybNetworkType.CONNECTION_UNKNOWN;
                }
                switch (mobleInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT: // 1xrtt: 2g
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE: // edge: 2.75g
                    case TelephonyManager.NETWORK_TYPE_GPRS: // gprs: 2.5g
                    case TelephonyManager.NETWORK_TYPE_IDEN:// iden: 1.75g
                    case TelephonyManager.NETWORK_TYPE_GSM: // gsm: 2g
                        return ZybNetworkType.CONNECTION_2G;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0: // EVDO_0: 3g
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA: // hsdpa: 3.5g
                    case TelephonyManager.NETWORK_TYPE_HSPA: // hspa: 3.75g
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA: // hsupa: 3.75g
                    case TelephonyManager.NETWORK_TYPE_UMTS: // umts: 3g
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        return ZybNetworkType.CONNECTION_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE: // lte: 4g
                    // IWLAN is grouped with LTE as 4G.
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        return ZybNetworkType.CONNECTION_4G;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return ZybNetworkType.CONNECTION_5G;
                    // Subtypes not listed here, including any newer ones, become UNKNOWN.
                    default:
                        return ZybNetworkType.CONNECTION_UNKNOWN;
                }
            }
        } catch (Exception e) {
            // Failures are logged through the NetworkStatus logger and then fall through to
            // UNKNOWN.
            NetworkStatus.log.error(e, "isNetworkConnectedOrConnecting error");
        }
        // Also reached for active types other than Wi-Fi, Ethernet, WiMAX and mobile, such as
        // Bluetooth or VPN.
        return ZybNetworkType.CONNECTION_UNKNOWN;
    }
}
