package com.quatanix.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import com.partner.ai.R;
import com.quatanix.app.permission.activity.PermissionWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The web screens open the URL their intent carries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebScreensTest {

    @Test
    public void screensOpenTheirUrl() {
        String policy = "https://policy.example/privacy/user-privacy";
        PermissionWebActivity permission = Robolectric.buildActivity(PermissionWebActivity.class,
                PermissionWebActivity.createIntent(RuntimeEnvironment.getApplication(), policy)).setup().get();
        WebView page = permission.findViewById(R.id.permission_webView);
        assertEquals(policy, shadowOf(page).getLastLoadedUrl());
    }
}
