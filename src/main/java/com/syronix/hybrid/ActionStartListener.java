/*
 * Receives the handle of the plugin whose action is starting.
 */
package com.syronix.hybrid;

import com.syronix.hybrid.plugin.PluginHandle;

/**
 * Told when a plugin is about to run one of its actions.
 */
public interface ActionStartListener {
    void onStart(PluginHandle pluginHandle);
}
