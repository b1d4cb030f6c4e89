/*
 * Starts the test host and the hybrid SDK and registers a BaseHybridConfig that builds actions
 * through WebActionFactory. It then calls the CacheHybridWebView's JavaScript bridge directly, as
 * page script would. Replies come back as JavaScript that the web view loads, and reply() idles
 * the main looper and cuts the JSON argument out of the last loaded URL. call, send and reply are
 * public and static so other tests can reuse them. Unknown names answer callResult false both with
 * and without the core_ prefix.
 */
package com.syronix.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.framework.TestHost;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.appfactory.base.AppWebViewDelegate;
import com.syronix.appfactory.hybrid.WebActionFactory;
import com.syronix.appfactory.hybrid.constraint.WebViewCache;
import com.syronix.export.BaseHybridConfig;
import com.syronix.export.HybridManager;
import com.syronix.export.RouteConfig;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A page's bridge calls reach the web actions and the core plugin, and the replies reach the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HybridBridgeTest {

    private CacheHybridWebView webView;

    @Before
    public void setUp() throws Exception {
        TestHost.start(RuntimeEnvironment.getApplication(), false);
        HybridWebViewSdk.init(new AppWebViewDelegate());
        // createWebAction hands each action name to WebActionFactory, so names such as
        // getRouteStack resolve to the app's web actions.
        HybridManager.getInstance().initWithConfig(new RouteConfig.Builder().build(), new BaseHybridConfig() {
            @Override
            public WebAction createWebAction(String key) {
                return WebActionFactory.createAction(key);
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new CacheHybridWebView(activity);
    }

    /** Calls the bridge as the page's script does and returns the reply its callback gets. */
    public static JSONObject call(HybridWebView webView, String action, String params) throws Exception {
        send(webView, action, params);
        return reply(webView);
    }

    /** Calls the bridge as the page's script does, with "onReply" as its callback. */
    public static void send(HybridWebView webView, String action, String params) {
        // The bridge object is the JavaScript interface the shadow WebView registered under
        // BRIDGE_NAME; "onReply" is the callback name that reply() later searches for.
        HybridWebView.JsBridge bridge = (HybridWebView.JsBridge) shadowOf(webView.getWebView())
                .getJavascriptInterface(HybridWebView.BRIDGE_NAME);
        bridge.call(action, params, "onReply");
        // Idling runs any work the action posted to the main looper before the caller looks at the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last reply that the page's "onReply" got. */
    public static JSONObject reply(HybridWebView webView) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // The reply is read from the last loaded URL, taking the text between "window.onReply("
        // and the final ")}". For a URL ending in window.onReply({"status":1})} this parses
        // {"status":1}. If nothing was loaded, js is null and this throws.
        String js = shadowOf(webView.getWebView()).getLastLoadedUrl();
        String start = "window.onReply(";
        return new JSONObject(js.substring(js.indexOf(start) + start.length(), js.lastIndexOf(")}")));
    }

    @Test
    public void mappedActionRepliesToThePage() throws Exception {
        JSONObject reply = call(webView, "getRouteStack", "{}");
        assertEquals(1, reply.getInt("status"));
        // The stack length must match the number of URLs WebViewCache holds at the moment of the
        // call.
        assertEquals(WebViewCache.getInstance().getUrls().size(), reply.getJSONArray("stack").length());
    }

    @Test
    public void unknownNamesAnswerCallResultFalse() throws Exception {
        assertFalse(call(webView, "noSuchAction", "{}").getBoolean("callResult"));
        assertFalse(call(webView, "core_noSuchAction", "{}").getBoolean("callResult"));
    }

    @Test
    public void coreCallsReachCorePlugin() throws Exception {
        // Stores v under key k through core_storage, then reads it back through core_getStorage
        // within the same setup.
        assertEquals(1, call(webView, "core_storage", "{\"key\":\"k\",\"value\":\"v\"}").getInt("status"));
        assertEquals("v", call(webView, "core_getStorage", "{\"key\":\"k\"}").getString("value"));
    }

    @Test
    public void audioDisplayTellsTheEarlierRequestThatItWasStopped() throws Exception {
        for (String url : new String[]{"https://cdn.example/a.mp3", "https://cdn.example/b.mp3"}) {
            // Both URLs are registered with the shadow media player as 5000 ms long with no
            // preparation delay, so they can be prepared and played.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        }
        send(webView, "core_audioDisplay", "{\"url\":\"https://cdn.example/a.mp3\"}");
        // Loading about:blank replaces the last loaded URL. The reply read after the next send
        // therefore comes from that send and not from an earlier one.
        webView.getWebView().loadUrl("about:blank"); // a plays: no reply yet
        send(webView, "core_audioDisplay", "{\"url\":\"https://cdn.example/b.mp3\"}");
        // Starting b makes the earlier a request answer with status 0.
        assertEquals(0, reply(webView).getInt("status"));
        // A last call with play set to 0; its reply is not checked.
        call(webView, "core_audioDisplay", "{\"play\":0}");
    }
}
