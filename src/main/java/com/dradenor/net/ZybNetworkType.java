/*
 * Connection categories reported by the network providers, from no connection to 5G.
 */
package com.dradenor.net;

/**
 * 网络状态
 */
public enum ZybNetworkType {
    CONNECTION_UNKNOWN,
    CONNECTION_WIFI,
    CONNECTION_5G,
    CONNECTION_4G,
    CONNECTION_3G,
    CONNECTION_2G,
    CONNECTION_NONE
}
