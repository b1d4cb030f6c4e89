/*
 * Exposes logEvent to page scripts and forwards each call unchanged to EventTracker.
 */
package com.syronix.appfactory.hybrid;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.syronix.appfactory.base.EventTracker;

/**
 * Lets a page record statistics events: AnalyticsWebInterface.logEvent(name, paramsJson).
 */
public class AnalyticsWebInterface {

    public AnalyticsWebInterface(Context context) {
    }

    /**
     * Only methods with this annotation are callable from the page, and calls arrive on a WebView
     * background thread.
     */
    @JavascriptInterface
    public void logEvent(String name, String paramsJson) {
        EventTracker.instance.trackNamedEvent(name, paramsJson);
    }
}
