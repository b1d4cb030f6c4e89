/*
 * Process-wide singleton holding the hybrid delegate and route config. initWithConfig stores the
 * config first, then initWithProvider reads getConfig to size the WebView pool, preloads SPUtils,
 * registers a lifecycle observer and starts the plugin manager. Getters fall back to a
 * DefaultHybridConfig and a builder-default RouteConfig.
 */
package com.syronix.export;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.baidu.homework.base.AppFlags;
import com.baidu.homework.common.utils.LazyValue;
import com.syronix.common.lifecycle.ApplicationObserver;
import com.syronix.hybrid.plugin.HybridPluginManager;
import com.syronix.hybrid.plugin.exception.PluginLoadException;
import com.syronix.hybrid.util.WebViewPoolUtil;
import com.syronix.router.SPUtils;

public class HybridManager {

    private HybridDelegate provider;
    private RouteConfig config;

    /**
     * Built on first use from an empty Builder, so its pool size and retry count are 0.
     */
    private final LazyValue<RouteConfig> configLazy = new LazyValue<>(
            new LazyValue.Factory<RouteConfig>() {
                @Override
                public RouteConfig create() {
                    return new RouteConfig.Builder().build();
                }
            }
    );

    private static class SingletonHolder {
        private static final HybridManager instance = new HybridManager();
    }

    public static HybridManager getInstance() {
        return SingletonHolder.instance;
    }

    public void initWithProvider(HybridDelegate provider) {
        this.provider = provider;

        SPUtils.preLoad();

        // Calling initWithProvider alone reaches the lazy default config here, so the pool is
        // sized from zeros.
        WebViewPoolUtil.getInstance().initWebViewPool(getConfig().getPoolSize(), getConfig().getMaxRetries());

        // Each init call adds another observer, and nothing here removes it.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ApplicationObserver());

        // A plugin load failure is only printed, and initialization still completes.
        try {
            HybridPluginManager.getInstance().init(AppFlags.isDebug());
        } catch (PluginLoadException e) {
            e.printStackTrace();
        }
    }

    public void initWithConfig(RouteConfig config, HybridDelegate provider) {
        this.config = config;
        initWithProvider(provider);
    }

    public HybridDelegate getProvider() {
        if (provider == null) {
            provider = new DefaultHybridConfig();
        }
        return provider;
    }

    public RouteConfig getConfig() {
        // An explicit config wins, and the lazy default never replaces the field.
        if(config != null) {
            return config;
        }
        return configLazy.get();
    }

    private HybridManager() {
    }

}
