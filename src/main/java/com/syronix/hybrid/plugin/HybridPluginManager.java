/*
 * Keeps one PluginHandle per built-in plugin class, keyed by the name in its @NativePlugin
 * annotation, and runs page calls against them. init fills the map and must run before
 * invokeAction can find anything. Both methods touch the map under the instance lock.
 */
package com.syronix.hybrid.plugin;

import com.syronix.hybrid.ActionStartListener;
import com.syronix.hybrid.plugin.call.PluginCall;
import com.syronix.hybrid.plugin.exception.InvalidPluginException;
import com.syronix.hybrid.plugin.exception.InvalidPluginMethodException;
import com.syronix.hybrid.plugin.exception.PluginLoadException;
import com.syronix.hybrid.plugin.impl.CorePlugin;
import com.syronix.router.HybridLogcat;
import com.dradenor.annotation.NativePlugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the native plugins by their @NativePlugin name and runs their actions.
 */
public class HybridPluginManager {

    private static final String TAG = "PluginAction:HybridPluginManager";

    /**
     * The plugins that come with the hybrid layer.
     */
    private static final Class<?>[] PLUGINS = {CorePlugin.class};

    private final Map<String, PluginHandle> plugins = new HashMap<>();

    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * lazily and thread-safely.
     */
    private static class SingletonHolder {
        private static final HybridPluginManager instance = new HybridPluginManager();
    }

    public static HybridPluginManager getInstance() {
        return SingletonHolder.instance;
    }

    private HybridPluginManager() {
    }

    /**
     * Loads the plugins; in debug builds the table is logged.
     */
    @SuppressWarnings("unchecked")
    public synchronized void init(boolean debug) throws PluginLoadException {
        for (Class<?> pluginClass : PLUGINS) {
            try {
                PluginHandle handle = new PluginHandle((Class<? extends Plugin>) pluginClass);
                // A second class with the same name replaces the first, and calling init again
                // rebuilds every handle.
                plugins.put(pluginClass.getAnnotation(NativePlugin.class).name(), handle);
            } catch (InvalidPluginException e) {
                // The first failing class stops the loop; plugins loaded before it stay in the
                // map.
                throw new PluginLoadException("Cannot load plugin " + pluginClass.getName(), e);
            }
        }
        if (debug) {
            HybridLogcat.d("%s plugins: %s", TAG, plugins.keySet());
        }
    }

    /**
     * Runs the call if a plugin has that action. Returns null when no plugin took it, so the
     * caller tries the web actions; otherwise whether the action ran without an error.
     */
    public Boolean invokeAction(PluginCall call, ActionStartListener listener) {
        PluginHandle handle;
        // Only the lookup is locked, so a slow action does not block other calls or init.
        synchronized (this) {
            handle = call.getPluginName() == null ? null : plugins.get(call.getPluginName());
        }
        if (handle == null) {
            return null;
        }
        try {
            // Example: a page call "core_share" looks up plugin "core" and runs method "share".
            handle.invoke(call.getMethodName(), call, listener);
            return Boolean.TRUE;
        } catch (InvalidPluginMethodException e) {
            // An unknown method means this plugin does not handle the name, so returning null lets
            // the caller fall back, just as it does for an unknown plugin.
            return null;
        } catch (Exception e) {
            HybridLogcat.e(e, "%s invoke %s_%s failed", TAG, call.getPluginName(), call.getMethodName());
            return Boolean.FALSE;
        }
    }
}
