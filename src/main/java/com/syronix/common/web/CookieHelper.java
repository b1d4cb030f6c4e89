/*
 * Forwards cookie calls to the platform CookieManager through a lazily created helper instance.
 * Each method issues one CookieManager call, and the three setters are synchronized on the helper.
 */
package com.syronix.common.web;

import android.os.Build;
import android.webkit.CookieManager;

public class CookieHelper {

    private static CookieHelper instance;

    private CookieHelper() {

    }

    /**
     * Rechecks under the class lock before creating, so first calls that arrive together still
     * build only one helper.
     */
    public static CookieHelper getInstance() {
        if (instance == null) {
            synchronized (CookieHelper.class) {
                if (instance == null) {
                    instance = new CookieHelper();
                }
            }
        }
        return instance;
    }

    public void removeExpiredCookies() {
        CookieManager.getInstance().removeExpiredCookie();
    }

    public synchronized void setAcceptCookie2(boolean accept) {
        // Any exception from CookieManager is caught and dropped, leaving the setting unchanged.
        try {
            CookieManager.getInstance().setAcceptCookie(accept);
        } catch (Exception e) {

        }

    }

    public synchronized void setAcceptThirdPartyCookies2(WebView webView,
                                                         boolean accept) {
        // A null wrapper is ignored.
        if (webView == null) {
            return;
        }

        // Below API 21 nothing happens; from there on, the setting is applied to the inner
        // platform view returned by getWebView().
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView.getWebView(), accept);
        }
    }

    public synchronized void setCookie2(String url, String value) {
        CookieManager.getInstance().setCookie(url, value);
    }
}
