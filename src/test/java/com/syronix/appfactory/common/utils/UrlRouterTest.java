/*
 * Checks which screen UrlRouter.openUrl picks for each link. Each call must return true. The
 * Intent that the plain host Activity then started is read back through Robolectric's shadow, and
 * its target class, extras or action is compared.
 */
package com.syronix.appfactory.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quatanix.app.AudioRecordWebActivity;
import com.quatanix.app.HyWebActivity;
import com.quatanix.app.user.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Links open the screen they belong to: pages in the web container, chat pages in the audio one. */
@RunWith(RobolectricTestRunner.class)
public class UrlRouterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent open(String url) {
        // openUrl must report true for every link here. getNextStartedActivity also takes the
        // intent off the queue, so each open call sees only the start it caused.
        assertTrue(UrlRouter.openUrl(activity, url));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void linksOpenTheirScreen() {
        String page = "https://page.example/lesson?id=3";
        Intent web = open(page);
        assertEquals(HyWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("url"));

        // Links in the app's own scheme are routed by path: a page path opens the web container,
        // and a chat path opens the audio screen.
        assertEquals(HyWebActivity.class.getName(), open("zyb://polyspeak/page/home/index").getComponent().getClassName());
        assertEquals(AudioRecordWebActivity.class.getName(),
                open("zyb://polyspeak/page/chat/index?id=1").getComponent().getClassName());
        assertEquals(UserLoginActivity.class.getName(),
                open("https://page.example/orders?needLogin=1").getComponent().getClassName());
        // A systemWeb=1 flag sends the link out of the app as an ACTION_VIEW intent instead of to
        // one of its components.
        Intent outside = open("https://page.example/help?systemWeb=1");
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
    }
}
