/*
 * Reads typed query parameters from a URL string through android.net.Uri, returning a fixed
 * fallback when the URL is null or empty. Each call parses the URL anew.
 */
package com.syronix.page.util;

import android.net.Uri;
import android.text.TextUtils;

public class UrlParamUtils {
    public static boolean hasQueryParam(String url, String param) {
        if (!isNonEmpty(url)) {
            return false;
        }
        String jump = null;
        try {
            // getQueryParameter throws UnsupportedOperationException for non-hierarchical URIs
            // such as "mailto:x". Only this method catches it and reports false; the other getters
            // let it propagate.
            jump = Uri.parse(url).getQueryParameter(param);
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        }
        return jump != null;
    }

    public static int getIntParam(String url, String param, int defaultValue) {
        if (!isNonEmpty(url)) {
            return defaultValue;
        }
        String half = Uri.parse(url).getQueryParameter(param);
        // isDigitsOnly rejects signs and decimals, so "42" gives 42, while "-3" or "4.5" fall back
        // to the default.
        if (!TextUtils.isEmpty(half) && TextUtils.isDigitsOnly(half)) {
            defaultValue = Integer.parseInt(half);
        }
        return defaultValue;
    }

    public static int getIntParamOrZero(String url, String param) {
        if (!isNonEmpty(url)) {
            return 0;
        }
        String half = Uri.parse(url).getQueryParameter(param);
        if (!TextUtils.isEmpty(half) && TextUtils.isDigitsOnly(half)) {
            return Integer.parseInt(half);
        }
        return 0;
    }

    public static String getStringParam(String url, String param) {
        if (!isNonEmpty(url)) {
            return "";
        }
        // An empty URL gives "", but a missing parameter gives the null from getQueryParameter, so
        // callers must handle both.
        String queryParameter = Uri.parse(url).getQueryParameter(param);
        if (!TextUtils.isEmpty(queryParameter)) {
            return queryParameter;
        }
        return queryParameter;
    }

    public static boolean getBooleanParam(String url, String param, boolean defaultValue) {
        if (!isNonEmpty(url)) {
            return defaultValue;
        }
        // Uri treats a present value of "false" or "0", ignoring case, as false, and any other
        // present value as true. The default only covers an absent parameter.
        return Uri.parse(url).getBooleanQueryParameter(param, defaultValue);
    }

    public static boolean getBooleanParamOrFalse(String url, String param) {
        if (!isNonEmpty(url)) {
            return false;
        }
        return Uri.parse(url).getBooleanQueryParameter(param, false);
    }

    private static boolean isNonEmpty(String url) {
        return !TextUtils.isEmpty(url);
    }
}
