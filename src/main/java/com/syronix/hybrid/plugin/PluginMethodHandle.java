package com.syronix.hybrid.plugin;

import com.dradenor.annotation.PluginAction;

import java.lang.reflect.Method;

/**
 * <p>a method of plugin to reflection
 */
public class PluginMethodHandle {

    private final Method method;
    private final String name;
    private final PluginAction pluginAction;

    /**
     * name holds the Java method name; the lookup key in PluginHandle is the annotation's name.
     */
    public PluginMethodHandle(Method method, String name, PluginAction pluginAction) {
        this.method = method;
        this.name = name;
        this.pluginAction = pluginAction;
    }

    public Method getMethod() {
        return method;
    }

    public String getName() {
        return name;
    }

    public PluginAction getPluginAction() {
        return pluginAction;
    }

    /**
     * Whether this plugin method asks to receive onActivityResult callbacks.
     *
     * @return true if the method's action requests onActivityResult
     */
    public boolean requestOnActivityResult() {
        // A handle built with a null annotation never requests results.
        return pluginAction != null ? pluginAction.requestOnActivityResult() : false;
    }

}
