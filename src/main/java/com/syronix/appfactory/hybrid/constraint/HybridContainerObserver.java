/*
 * Ties a WebViewHost's lifecycle to the shared WebViewCache. On create it registers the host's web
 * view, and on start it restores state if the cache evicted the host earlier. On resume its view
 * becomes the current one for broadcast delivery, and on destroy it is dropped from the cache or
 * its saved state is discarded. Owners that are not a WebViewHost are ignored.
 */
package com.syronix.appfactory.hybrid.constraint;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

public class HybridContainerObserver implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {
        if (owner != null && owner instanceof WebViewHost) {
            WebViewHost webViewHost = (WebViewHost) owner;
            // Registering may evict the least recently used host, whose state the cache then
            // saves.
            WebViewCache.getInstance().putWebView(webViewHost, webViewHost.getWebView());
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner owner) {
        if (owner != null && owner instanceof WebViewHost) {
            WebViewHost webViewHost = (WebViewHost) owner;
            // Does nothing unless a saved bundle exists, which happens only after eviction.
            WebViewCache.getInstance().restoreWebView(webViewHost);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner owner) {
        if (owner != null && owner instanceof WebViewHost) {
            WebViewHost webViewHost = (WebViewHost) owner;
            // The last resumed host's view keeps this role after it pauses, until another host
            // resumes.
            WebViewCache.getInstance().setCurrentWebView(webViewHost.getWebView());
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        if (owner != null && owner instanceof WebViewHost) {
            WebViewHost webViewHost = (WebViewHost) owner;
            WebViewCache.getInstance().removeWebView(webViewHost);
        }
    }

}
