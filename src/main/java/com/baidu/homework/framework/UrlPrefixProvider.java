/*
 * Holds one process-wide NetConfig, which AppFlags.init sets, and resolves every service id
 * through it.
 */
package com.baidu.homework.framework;

/**
 * Resolves a service id ("api", "passport", …) to the URL prefix that request paths are appended
 * to, through the NetConfig the app registers.
 */
public class UrlPrefixProvider {
    private static volatile NetConfig provider;

    public static void setProvider(NetConfig config) {
        provider = config;
    }

    /**
     * Gives "" until a NetConfig is registered, so a path then stays relative.
     */
    public static String getUrlPrefix(String pid) {
        // Read once into a local so a concurrent setProvider can't null it between the check and
        // the call.
        NetConfig config = provider;
        return config == null ? "" : config.getUrlPrefix(pid);
    }
}
