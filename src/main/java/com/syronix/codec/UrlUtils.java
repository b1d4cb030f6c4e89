package com.syronix.codec;

import android.net.Uri;
import android.text.TextUtils;

public class UrlUtils {

    public static boolean isHttpUrl(String url) {
        if(TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("http://") || url.startsWith("https://") || url.startsWith("zyb://");
    }

    /**
     * If url is prefixed with "file"
     */
    public static boolean isFileUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("file");
    }

    public static boolean isFileOrHttpUrl(String url) {
        return isFileUrl(url) || isHttpUrl(url);
    }

    /**
     * Get url path
     * @return path, or "" if there is none
     */
    public static String getUrlPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String result = "";
        try {
            Uri uri = Uri.parse(url);
            // getPath can return null, for example on an opaque url, which the return below maps
            // to "".
            result = uri.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result == null ? "" : result;
    }

    /**
     * Get the third "/"-separated segment, ignoring one leading "/"
     * @return third segment, or "" if there is none
     */
    public static String getThirdPathSegment(String url) {
        String target = "";
        if (!TextUtils.isEmpty(url)) {
            // A lone "/" is left as is; "/a/b/c" becomes "a/b/c", giving "c".
            if (url.startsWith("/") && url.length() > 1) {
                url = url.substring(1);
            }
            // String.split drops trailing empty strings, so "a/b/" yields only two segments and
            // the result is "".
            String[] splitArray = url.split("/");
            if (splitArray.length > 2) {
                target = splitArray[2];
            }
        }
        return target;
    }

    /**
     * Get url host
     * @return host, or null if the url has none
     */
    public static String getUrlHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String result = "";
        try {
            Uri uri = Uri.parse(url);
            // getHost returns null when the url has no authority, and that null is returned; only
            // empty input gives "".
            result = uri.getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
