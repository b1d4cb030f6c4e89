/*
 * Checks that three web screens load the URL their intent carries. PermissionWebActivity gets it
 * through its createIntent factory, LandscapeWebActivity through a "url" extra, and HyWebActivity
 * through a VIEW deep link whose url query parameter holds an encoded address. Application setup
 * and reading the loaded URL are shared with HyWebActivityTest.
 */
package com.quatanix.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.partner.ai.R;
import com.quatanix.app.permission.activity.PermissionWebActivity;
import com.syronix.appfactory.activity.web.LandscapeWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web screens open the URL their intent carries. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    private Application app;

    @Before
    public void setUp() {
        // The application prepared by HyWebActivityTest.startApp is also the context used to build
        // every intent below.
        app = HyWebActivityTest.startApp();
    }

    @Test
    public void screensOpenTheirUrl() {
        String policy = "https://policy.example/privacy/user-privacy";
        PermissionWebActivity permission = Robolectric.buildActivity(PermissionWebActivity.class,
                PermissionWebActivity.createIntent(app, policy)).setup().get();
        WebView page = permission.findViewById(R.id.permission_webView);
        assertEquals(policy, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void landscapeAndViewLinksOpenTheirUrl() {
        String game = "https://page.example/game";
        LandscapeWebActivity landscape = Robolectric.buildActivity(LandscapeWebActivity.class,
                new Intent(app, LandscapeWebActivity.class).putExtra("url", game + "?land=1")).setup().get();
        assertEquals(game, HyWebActivityTest.loadedUrl(landscape));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, landscape.getRequestedOrientation());

        String shared = "https://page.example/shared";
        // Uri.encode escapes the inner address so it stays a single query value. The activity must
        // decode it back to the plain address it loads.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zyb://web?url=" + Uri.encode(shared)))
                .setClass(app, HyWebActivity.class);
        assertEquals(shared, HyWebActivityTest.loadedUrl(Robolectric.buildActivity(HyWebActivity.class, link).setup().get()));
    }
}
