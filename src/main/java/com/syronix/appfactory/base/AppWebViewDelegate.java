/*
 * Supplies the web-view SDK with the application context and debug flag from AppFlags, reading
 * both on every call rather than storing them.
 */
package com.syronix.appfactory.base;

import android.content.Context;

import com.baidu.homework.base.AppFlags;
import com.syronix.hybrid.HybridWebViewSdk;

/**
 * What the app gives the web-view layer: its context and whether it is a debug build.
 */
public class AppWebViewDelegate implements HybridWebViewSdk.WebViewDelegate {

    @Override
    public Context getContext() {
        return AppFlags.getContext();
    }

    @Override
    public boolean isDebug() {
        return AppFlags.isDebug();
    }
}
