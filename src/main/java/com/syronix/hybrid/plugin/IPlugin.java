/*
 * Plugin contract with a single lifecycle hook, load.
 */
package com.syronix.hybrid.plugin;

public interface IPlugin {
    /**
     * Called once after the plugin instance is made.
     */
    void load();
}
