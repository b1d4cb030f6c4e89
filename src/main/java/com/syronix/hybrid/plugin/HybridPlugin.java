package com.syronix.hybrid.plugin;

/**
 * Base of the hybrid plugins; it is the Plugin that PluginHandle loads.
 */
public abstract class HybridPlugin extends Plugin {
}
