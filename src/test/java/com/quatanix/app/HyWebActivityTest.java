/*
 * Runs the app's web screen under Robolectric and talks to its HybridWebView through the bridge
 * test helpers. Screens are opened from intents, and actions are sent as a page would send them.
 * Results are read from the last script the web view loaded or from the screen's views. The static
 * helpers startApp and find are also used by the chat recording test, to start the app and to
 * reach a screen's web view.
 */
package com.quatanix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebViewClient;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.partner.ai.R;
import com.quatanix.app.permission.prefs.PrivacyPrefs;
import com.syronix.appfactory.base.BaseApplication;
import com.syronix.appfactory.base.Config;
import com.syronix.hybrid.HybridBridgeTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDisplayManager;

/** URLs open in HyWebActivity in the running app; the page's calls, results and load errors are handled. */
@RunWith(RobolectricTestRunner.class)
public class HyWebActivityTest {

    private Application app;

    /** The running app once the user has agreed to the privacy terms. */
    public static Application startApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Consent is stored first, ahead of initSdks.
        PrivacyPrefs.setPrivacyConfirmed(app);
        ((BaseApplication) app).initSdks();
        return app;
    }

    /**
     * Searches the view tree depth first and returns the first HybridWebView it meets, or null
     * when there is none. For a leaf view, the instanceof check in the loop ends the loop at once.
     */
    static HybridWebView find(View view) {
        if (view instanceof HybridWebView) {
            return (HybridWebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            HybridWebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static HybridWebView find(Activity screen) {
        return find(screen.getWindow().getDecorView());
    }

    /** The URL that the screen's web view loaded, without query and fragment. */
    static String loadedUrl(Activity screen) {
        // Splitting on the first ? or # keeps only what comes before it; for example
        // "/lesson?x=1#top" gives "/lesson".
        return shadowOf(find(screen).getWebView()).getLastLoadedUrl().split("[?#]")[0];
    }

    @Before
    public void setUp() {
        app = startApp();
    }

    private HyWebActivity open(String url) {
        // setup() takes the screen through create, start and resume, so its web view has loaded
        // the URL when this returns.
        return Robolectric.buildActivity(HyWebActivity.class, HyWebActivity.createIntent(app, url)).setup().get();
    }

    @Test
    public void pagesOpenAndTheRouteStackListsThem() throws Exception {
        String first = Config.getHostUrl() + "/lesson";
        String second = Config.getHostUrl() + "/lesson/2";
        assertEquals(first, loadedUrl(open(first)));
        HyWebActivity top = open(second);

        JSONArray stack = HybridBridgeTest.call(find(top), "getRouteStack", "{}").getJSONArray("stack");
        // Only the last two entries are checked: the newer screen is last and the one under it is
        // second to last.
        assertEquals(first, stack.getString(stack.length() - 2));
        assertEquals(second, stack.getString(stack.length() - 1));
    }

    @Test
    public void actionThatStartsAScreenGetsItsResult() throws Exception {
        HyWebActivity activity = open(Config.getHostUrl() + "/lesson");
        HybridWebView web = find(activity);
        HybridBridgeTest.send(web, "openWindow", "{\"url\":\"https://page.example/next\"}");
        // openWindow with an outside URL starts a screen for a result and passes the URL as its
        // url extra.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("https://page.example/next", started.intent.getStringExtra("url"));
        // Before the result arrives, no script calling onReply has been loaded.
        assertFalse(shadowOf(web.getWebView()).getLastLoadedUrl().contains("onReply"));

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        // Once the started screen returns, the reply the page gets is empty.
        assertEquals(0, HybridBridgeTest.reply(web).length());
    }

    @Test
    public void pageOnAnOutsideHostGetsNoReply() {
        HybridWebView web = find(open("https://page.example/lesson"));
        // HybridWebView ignores calls from a page that is not the app's own. No callback script is
        // loaded, so the last URL is still the page.
        HybridBridgeTest.send(web, "getKeyboardInfo", "{}");
        assertEquals("https://page.example/lesson", shadowOf(web.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void loadErrorShowsTheErrorViewWhoseRetryReloads() {
        String url = "https://page.example/lesson";
        HyWebActivity activity = open(url);
        android.webkit.WebView page = find(activity).getWebView();
        // Calls the client that the kit view holds, which is the bridge's client. That client
        // marks the error and forwards it to the screen's client.
        shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
        View retry = activity.findViewById(R.id.common_switch_retry);
        // The retry view is shown in place of the hidden page.
        assertTrue(retry.isShown());
        assertFalse(page.isShown());

        retry.performClick();
        // One click on retry reloads the page exactly once.
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }

    @Test
    public void pageGetsTheKeyboardHeightAndItsChanges() throws Exception {
        HyWebActivity activity = open(Config.getHostUrl() + "/chat");
        HybridWebView web = find(activity);
        JSONObject info = HybridBridgeTest.call(web, "getKeyboardInfo", "{}");
        assertEquals(300, info.getInt("animationTime"));
        // The height is 0 before any keyboard is shown.
        assertEquals(0, info.getInt("height"));
        HybridBridgeTest.send(web, "keyboardHeight", "{\"keyboardHeightCallback\":\"kb\"}");

        // The keyboard takes the bottom 170 px of the 470 px screen, and the windows are laid out anew.
        ShadowDisplayManager.changeDisplay(Display.DEFAULT_DISPLAY, "h300dp");
        // Laying every window out again lets the screen measure the smaller display and report the
        // difference.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            window.requestLayout();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The registered kb callback gets the new height of 170, with the same animation time of
        // 300.
        assertTrue(shadowOf(web.getWebView()).getLastLoadedUrl().contains("window.kb({\"animationTime\":300,\"height\":170})"));
    }

    @Test
    public void windowConfigWithHashColorAndNoTextColorIsApplied() throws Exception {
        HyWebActivity activity = open(Config.getHostUrl() + "/lesson");
        JSONObject reply = HybridBridgeTest.call(find(activity), "core_windowConfig",
                "{\"customText\":\"Done\",\"navBarBgColor\":\"#336699\"}");
        // A color written with a leading hash and no text color is accepted.
        assertEquals(1, reply.getInt("status"));
        // The title bar shows the color as opaque, with 0xff added as its alpha.
        assertEquals(0xff336699, ((ColorDrawable) activity.findViewById(R.id.title_bar).getBackground()).getColor());
    }

    @Test
    public void fetchImgWithoutAPhotoRepliesEmpty() throws Exception {
        HyWebActivity activity = open(Config.getHostUrl() + "/lesson");
        // With no photo taken, the reply still has a pid, as an empty string.
        assertEquals("", HybridBridgeTest.call(find(activity), "core_fetchImg", "{}").getString("pid"));
    }
}
