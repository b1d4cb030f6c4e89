/*
 * Reads the default share URL from HybridManager's provider on every call rather than keeping a
 * copy.
 */
package com.syronix.action.utils;

import com.syronix.export.HybridManager;

public class CoreShareUtils {

    /**
     * The URL shared when the page gives none: the app's default page URL.
     */
    public static String getDefaultShareUrl() {
        return HybridManager.getInstance().getProvider().getDefaultUrl();
    }
}
