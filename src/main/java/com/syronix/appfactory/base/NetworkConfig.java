/*
 * Ignores the service id it is given and returns Config's base URL, so every service shares one
 * prefix.
 */
package com.syronix.appfactory.base;

import com.baidu.homework.framework.NetConfig;

/**
 * Every service id resolves to the host of the current Env, with the https setting applied.
 */
public class NetworkConfig implements NetConfig {

    @Override
    public String getUrlPrefix(String pid) {
        return Config.getBaseUrl();
    }
}
