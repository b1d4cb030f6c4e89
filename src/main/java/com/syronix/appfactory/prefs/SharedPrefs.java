/*
 * Gives DebugPreferences a name in this package; the constructor only passes the context on.
 */
package com.syronix.appfactory.prefs;

import android.content.Context;

import com.syronix.appfactory.debug.DebugPreferences;

/**
 * The debug preferences, where the debug panel saves the chosen router ("router_url",
 * "edit_router_value").
 */
public class SharedPrefs extends DebugPreferences {
    public SharedPrefs(Context context) {
        super(context);
    }
}
