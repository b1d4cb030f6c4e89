/*
 * Declares the connection categories for network-change detection; unlike ZybNetworkType, it
 * separates Ethernet, unknown cellular, Bluetooth and VPN.
 */
package com.dradenor.net;

/**
 * 网络变化监听
 */
public interface NetworkChangeDetector {

    /**
     * 网络连接状态
     */
    enum ConnectionType {
        CONNECTION_UNKNOWN,
        CONNECTION_ETHERNET,
        CONNECTION_WIFI,
        CONNECTION_5G,
        CONNECTION_4G,
        CONNECTION_3G,
        CONNECTION_2G,
        CONNECTION_UNKNOWN_CELLULAR,
        CONNECTION_BLUETOOTH,
        CONNECTION_VPN,
        CONNECTION_NONE
    }

}
