/*
 * Builds a new PrefsHelper over the fixed kid preferences file on each call.
 */
package com.syronix.appfactory.common.utils;

import android.content.Context;

public class SharedPrefsProvider {

    public static PrefsHelper getKidPrefs(Context context) {
        return new PrefsHelper(context, "sp_common_kid");
    }


}
