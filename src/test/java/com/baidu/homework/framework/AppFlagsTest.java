/*
 * Robolectric test of the app's AppFlags. Constructing it makes only the context available. init
 * registers it with the base library, which then reports the host's ids, release mode and server
 * prefix. Starting again with a QA host switches to debug.
 */
package com.baidu.homework.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.homework.config.AppConfig;
import com.syronix.appfactory.common.net.model.v1.Session_submit_sendemailcode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's AppFlags gives the base library its context, app facts and server prefix. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppFlagsTest {

    @Test
    public void initHandsTheHostToTheLibrary() {
        Application app = RuntimeEnvironment.getApplication();
        // Constructing the flags does not register them, so the base library still returns null
        // below.
        com.baidu.homework.app.AppFlags flags = new com.baidu.homework.app.AppFlags(app, new TestHost(false));
        assertNull(com.baidu.homework.base.AppFlags.get()); // before consent only the context is there
        assertSame(app, com.baidu.homework.app.AppFlags.getContext());
        flags.init();

        assertSame(flags, com.baidu.homework.base.AppFlags.get());
        // The cuid matches the "5f2b" that TestHost returns for both of its ad ids.
        assertEquals("5f2b", com.baidu.homework.base.AppFlags.getCuid());
        assertEquals("talkapp", com.baidu.homework.base.AppFlags.getAppId());
        assertFalse(com.baidu.homework.config.AppFlags.isDebugMode());
        // Release mode follows the host's non-QA flag.
        assertTrue(AppConfig.isRelease());
        // requests are built on the host's server prefix; null values go out empty
        assertEquals("https://www.talkapp.example/session/submit/sendemailcode?&email=a%2Bb%40mail.example&division=&validate=x+y&appId=talkapp",
                Session_submit_sendemailcode.Input.buildInput("a+b@mail.example", "x y", null, "talkapp").toString());

        // A second start replaces the registered flags, and its QA host turns debug on and release
        // off.
        TestHost.start(app, true);
        assertTrue(com.baidu.homework.base.AppFlags.isDebug());
        assertFalse(AppConfig.isRelease());
    }
}
