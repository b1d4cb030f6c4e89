package com.syronix.appfactory.activity.useragent;

import android.content.Context;
import android.os.Build;

import com.syronix.appfactory.base.BaseApplication;
import com.syronix.common.web.WebSettings;
import com.syronix.common.web.WebView;

import java.lang.reflect.Constructor;

public class UserAgentHelper {
    /**
     * Runs at class initialization, so BaseApplication.getApplication must already return a usable
     * context the first time this class is touched.
     */
    public static final String appUserAgent = getUserAgent(BaseApplication.getApplication());
    public static final String escapedUserAgent = escapeNonAscii(appUserAgent);

    static String escapeNonAscii(String input) {
        StringBuilder outputBuilder = new StringBuilder();
        int length = input.length();
        for (int i = 0; i < length; i++) {
            char c = input.charAt(i);
            if (c > 0x1F && c < 0x7F) {
                outputBuilder.append(c);
            } else {
                outputBuilder.append(String.format("\\u%04x", (int) c));
            }
        }
        return outputBuilder.toString();
    }

    public static String getUserAgent(final Context context) {
        if (Build.VERSION.SDK_INT >= 17) {
            return SystemUserAgent.getSystemUserAgent(context);
        } else {
            final String userAgent;
            try {
                Constructor<WebSettings> constructor;
                constructor = WebSettings.class.getDeclaredConstructor(Context.class, WebView.class);
                constructor.setAccessible(true);
                try {
                    WebSettings settings = constructor.newInstance(context, null);
                    userAgent = settings.getUserAgentString();
                } finally {
                    // The finally block restores the accessibility flag even when newInstance
                    // throws.
                    constructor.setAccessible(false);
                }
            } catch (Exception e) {
                try {
                    final WebView webView = new WebView(context);
                    final WebSettings webSettings = webView.getWebSettings();
                    return webSettings.getUserAgentString();
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    return "";
                }
            }

            return userAgent;
        }
    }

    static class SystemUserAgent {

        static String getSystemUserAgent(Context context) {
            try {
                final String[] userAgent = new String[1];
                userAgent[0] = WebSettings.getDefaultUserAgent(context);
                return userAgent[0];
            } catch (Throwable e) {
                e.printStackTrace();
                try {
                    final WebView webView = new WebView(context);
                    final WebSettings webSettings = webView.getWebSettings();
                    return webSettings.getUserAgentString();
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    return "";
                }
            }
        }
    }
}
