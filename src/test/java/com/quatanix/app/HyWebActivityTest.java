package com.quatanix.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.quatanix.app.permission.prefs.PrivacyPrefs;
import com.syronix.appfactory.base.BaseApplication;
import com.syronix.hybrid.HybridBridgeTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A URL opens in HyWebActivity in the running app, and a page call through its bridge is answered. */
@RunWith(RobolectricTestRunner.class)
public class HyWebActivityTest {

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

    @Test
    public void pageOpensAndItsCallIsAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyPrefs.setPrivacyConfirmed(app);
        ((BaseApplication) app).initSdks();
        String url = "https://page.example/lesson";
        HyWebActivity activity = Robolectric.buildActivity(HyWebActivity.class, HyWebActivity.createIntent(app, url)).setup().get();
        HybridWebView web = find(activity.getWindow().getDecorView());
        assertEquals(url, shadowOf(web.getWebView()).getLastLoadedUrl().split("[?#]")[0]);

        JSONObject reply = HybridBridgeTest.call(web, "getRouteStack", "{}");
        assertEquals(1, reply.getInt("status"));
    }
}
