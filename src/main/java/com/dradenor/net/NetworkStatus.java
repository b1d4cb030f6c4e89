/*
 * The process-wide entry point for network type and name. It forwards each query either to a live
 * provider that asks the system on every call, or to a cached provider that holds stored values.
 * The volatile useCached flag picks the provider on each call; it starts false, so queries go to
 * the live provider.
 */
package com.dradenor.net;

import android.content.Context;

import com.baidu.homework.base.AppFlags;
import com.dradenor.log.LogFactory;
import com.dradenor.log.Logger;

/**
 * 根据是否使用缓存，从实时或缓存的网络信息提供者获取网络类型和网络名称
 *
 */
public class NetworkStatus {

    /**
     * Package-visible so the providers can log through it.
     */
    static final Logger log = LogFactory.getLogger("ZybNetworkStat");

    private static final NetworkStatus instance = new NetworkStatus();

    public static NetworkStatus getInstance() {
        return instance;
    }

    private final ConnectivityNetworkProvider liveProvider;
    private final CachedNetworkProvider cachedProvider;
    private volatile boolean useCached;

    public NetworkStatus() {
        // getContext is protected and overridable, and it is called here during construction for
        // both providers.
        liveProvider = new ConnectivityNetworkProvider(getContext());
        cachedProvider = new CachedNetworkProvider(getContext());
    }

    protected Context getContext() {
        return AppFlags.getContext();
    }

    private NetworkProvider currentProvider() {
        return useCached ? cachedProvider : liveProvider;
    }


    public ZybNetworkType getNetworkType() {
        return currentProvider().getNetworkType();
    }

    public String getNetworkName() {
        return currentProvider().getNetworkName();
    }


    interface NetworkProvider {

        ZybNetworkType getNetworkType();

        String getNetworkName();
    }
}
