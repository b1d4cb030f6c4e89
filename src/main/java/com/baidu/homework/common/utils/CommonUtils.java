/*
 * Small entry points: one parses a JSON list, the other copies the stored user session into the
 * cookie store for a given page address.
 */
package com.baidu.homework.common.utils;

import android.text.TextUtils;

import com.syronix.appfactory.common.UserPreference;
import com.syronix.common.web.CookieHelper;

import java.util.List;

public class CommonUtils {

    public static <T> List<T> parseList(String json, Class<T> itemClass) {
        return JsonUtils.parseList(json, itemClass);
    }

    /**
     * Hands the stored login session to the pages of url's host as the ZYBUSS cookie.
     */
    public static void onSessionChanged(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String session = PreferenceHelper.getString(UserPreference.USER_SESSION);
        // A null session gives "ZYBUSS=; path=/", so the cookie is still written, only with an
        // empty value.
        CookieHelper.getInstance().setCookie2(url, "ZYBUSS=" + (session == null ? "" : session) + "; path=/");
    }
}
