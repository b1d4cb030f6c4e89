/*
 * Shared helper that builds a page the way the app's start does and talks to it through the web
 * view's JavaScript bridge. The constructor initialises the hybrid SDK and action routing before
 * it creates the web view. call sends an action with the fixed callback name onReply, and
 * awaitReply polls the last loaded script for that callback. Because awaitReply replaces the
 * loaded URL after reading it, successive awaits on one page read successive replies.
 */
package com.syronix.appfactory.hybrid.actions;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.appfactory.base.AppWebViewDelegate;
import com.syronix.appfactory.hybrid.WebActionFactory;
import com.syronix.export.BaseHybridConfig;
import com.syronix.export.HybridManager;
import com.syronix.export.RouteConfig;
import com.syronix.hybrid.HybridWebViewSdk;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.Robolectric;

/** A page in an activity, set up as the app's start does, whose bridge calls the web actions. */
class PageBridge {
    final Activity activity;
    final CacheHybridWebView webView;

    PageBridge(Application app) {
        new com.baidu.homework.framework.AppFlags(app, null);
        HybridWebViewSdk.init(new AppWebViewDelegate());
        HybridManager.getInstance().initWithConfig(new RouteConfig.Builder().build(), new BaseHybridConfig() {
            @Override
            public WebAction createWebAction(String key) {
                return WebActionFactory.createAction(key);
            }
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new CacheHybridWebView(activity);
    }

    /** Calls the bridge as the page's script does; the reply goes to window.onReply. */
    void call(String action, String params) {
        // Every call uses the same callback name, so a caller should read one reply before the
        // next call's reply replaces it as the last loaded script.
        bridge(webView).call(action, params, "onReply");
        shadowOf(Looper.getMainLooper()).idle();
    }

    static HybridWebView.JsBridge bridge(HybridWebView view) {
        return (HybridWebView.JsBridge) shadowOf(view.getWebView()).getJavascriptInterface(HybridWebView.BRIDGE_NAME);
    }

    /** Runs the main looper until the page got a reply, an object or its JSON text (null after 5 s). */
    JSONObject awaitReply() throws Exception {
        return awaitReply(webView);
    }

    static JSONObject awaitReply(HybridWebView webView) throws Exception {
        String start = "window.onReply(";
        for (int i = 0; i < 500; i++) {
            String js = shadowOf(webView.getWebView()).getLastLoadedUrl();
            if (js != null && js.contains(start)) {
                // Loading about:blank replaces the last loaded URL, so the next awaitReply cannot
                // read this same reply a second time.
                webView.getWebView().loadUrl("about:blank");
                Object reply = new JSONTokener(js.substring(js.indexOf(start) + start.length(), js.lastIndexOf(")}"))).nextValue();
                // Some actions pass their result as a JSON string rather than an object. In that
                // case the tokenizer yields a String, which is parsed a second time.
                return reply instanceof String ? new JSONObject((String) reply) : (JSONObject) reply;
            }
            // The check comes before the sleep, so a reply already loaded when call returned is
            // found on the first round.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }
}
