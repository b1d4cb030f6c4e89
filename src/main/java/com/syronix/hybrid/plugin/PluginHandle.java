/*
 * Wraps one plugin class for reflective calls. The constructor rejects classes without
 * @NativePlugin, maps each @PluginAction method by its action name, and then creates a cached
 * instance. invoke finds a method by action name and notifies an optional listener. It then calls
 * the method on that single shared instance. While the call runs, isNeedOnActivityResult mirrors
 * the action's annotation flag, so shouldOnActivityResult reports it during the call.
 */
package com.syronix.hybrid.plugin;

import android.app.Activity;
import android.content.Intent;

import com.syronix.hybrid.ActionStartListener;
import com.syronix.hybrid.plugin.call.PluginCall;
import com.syronix.hybrid.plugin.exception.InvalidPluginException;
import com.syronix.hybrid.plugin.exception.InvalidPluginMethodException;
import com.syronix.router.HybridLogcat;
import com.dradenor.annotation.NativePlugin;
import com.dradenor.annotation.PluginAction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>a plugin info to reflection
 */
public class PluginHandle {

    private static final String TAG = "PluginAction:PluginHandle";

    private final String classCanonicalName;
    private final Class<? extends Plugin> pluginClass;
    private NativePlugin pluginAnnotation;

    private Plugin instance;

    private boolean isNeedOnActivityResult;

    private Map<String, PluginMethodHandle> pluginMethods = new HashMap<String, PluginMethodHandle>();

    public PluginHandle(Class<? extends Plugin> pluginClass) throws InvalidPluginException {
        this.pluginClass = pluginClass;
        this.classCanonicalName = pluginClass.getCanonicalName();

        NativePlugin annotation = pluginClass.getAnnotation(NativePlugin.class);
        if (annotation == null) {
            throw new InvalidPluginException("No @NativePlugin annotation found for plugin " + pluginClass.getName());
        }
        this.pluginAnnotation = annotation;

        // The method map is filled only here. Only methods declared directly on pluginClass are
        // found, not inherited ones.
        indexMethods(pluginClass);
        //pre load instance
        load();
    }

    /**
     * Creates the instance at most once through the no-argument constructor and calls its load
     * hook. If reflection fails, the stack trace is printed and null is returned, so a later call
     * tries again.
     */
    private Plugin load() {
        if (this.instance != null) {
            // Return cached instance
            return this.instance;
        }
        try {
            instance = this.pluginClass.newInstance();
            instance.load();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return instance;
    }

    public void invoke(String methodName, PluginCall pluginCall) throws InvalidPluginMethodException,
            InvocationTargetException, IllegalAccessException {
        invoke(methodName, pluginCall, null);
    }

    /**
     * Call a method on the plugin.
     *
     * @param methodName the method name to call
     * @param pluginCall the plugin call
     * @param actionStartListener notified before the method is invoked, may be null
     * @throws InvalidPluginMethodException
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     */
    public void invoke(
            String methodName,
            PluginCall pluginCall,
            ActionStartListener actionStartListener
    ) throws InvalidPluginMethodException, InvocationTargetException, IllegalAccessException {
        // Retries creation in case it failed during construction.
        if (instance == null) {
            load();
        }
        PluginMethodHandle methodHandle = pluginMethods.get(methodName);
        if (methodHandle == null) {
            throw new InvalidPluginMethodException("No method " + methodName + " found for plugin " + pluginClass.getName());
        }

        //method onActivityResult
        isNeedOnActivityResult = methodHandle.requestOnActivityResult();
        if (actionStartListener != null) {
            actionStartListener.onStart(this);
        }

        // pluginCall is passed as the only argument. Any exception thrown by the plugin method
        // arrives wrapped in InvocationTargetException.
        methodHandle.getMethod().invoke(instance, pluginCall);
        // Reached only when the method returns normally.
        isNeedOnActivityResult = false;
    }

    /**
     * Reports the flag set by the action currently running inside invoke. Otherwise it reports
     * false or the last value left behind.
     */
    public boolean shouldOnActivityResult() {
        if (instance == null) {
            load();
        }
        return isNeedOnActivityResult;
    }

    /**
     * Index the methods on the Plugin. Determine which methods are plugin methods.
     *
     * @param pluginClass the plugin class to index
     */
    private void indexMethods(Class<? extends Plugin> pluginClass) {
        Method[] methods = pluginClass.getDeclaredMethods();
        for (Method method : methods) {
            PluginAction methodDecorator = method.getAnnotation(PluginAction.class);
            if (methodDecorator != null) {
                PluginMethodHandle methodHandle = new PluginMethodHandle(method, method.getName(), methodDecorator);
                pluginMethods.put(methodDecorator.name(), methodHandle);
            }
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results are forwarded only to an existing instance. Otherwise the failure is only
        // logged.
        if (instance != null) {
            instance.onActivityResult(activity, requestCode, resultCode, data);
        } else {
            HybridLogcat.e("%s onActivityResult error, errorReason: instance == null;", TAG);
        }

    }
}
