/*
 * Preferences helper bound to the store named "sp_debug" through PrefsHelper's constructor.
 */
package com.syronix.appfactory.debug;

import android.content.Context;

import com.syronix.appfactory.common.utils.PrefsHelper;

public class DebugPreferences extends PrefsHelper {
    public DebugPreferences(Context context) {
        super(context, "sp_debug");
    }
}
