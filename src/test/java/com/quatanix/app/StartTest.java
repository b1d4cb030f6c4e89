/*
 * Drives the cold start through InitActivity against a BackendStandIn server: the consent dialog,
 * the session fetched once consent is given, the home screen with its tabs, declining consent, and
 * the double back press. Each test starts a fresh server and writes the app's environment
 * preferences before any launch. awaitStarted polls the application's queue of started activities
 * while idling the main looper, because network replies arrive from other threads. ExitTrap turns
 * System.exit into a returned status, so exit paths can be asserted without ending the test
 * process.
 */
package com.quatanix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.partner.ai.R;
import com.quatanix.app.permission.prefs.PrivacyPrefs;
import com.quatanix.app.user.UserLoginActivity;
import com.quatanix.app.user.account.UserSessionManager;
import com.quatanix.app.widgets.IndexTabLayout;
import com.syronix.appfactory.base.BaseApplication;
import com.syronix.appfactory.common.PreferenceStore;
import com.syronix.appfactory.debug.DebugPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendStandIn;

/** The start: consent, session from the server, the home screen with its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Started in pointAppAtStandIn and closed in stop, so every test talks to its own server.
     */
    private BackendStandIn server;
    private Application app;

    @Before
    public void pointAppAtStandIn() throws Exception {
        server = BackendStandIn.start();
        app = RuntimeEnvironment.getApplication();
        // The preferences must be written before launch, so the app's first requests already go to
        // this server.
        pointAppAt(server);
    }

    /** The app's own settings for the stand-in: the TEMP environment on its host, plain http. */
    public static void pointAppAt(BackendStandIn server) {
        // Selects the TEMP environment and gives it the server's base URL. Turning use_https off
        // makes the app speak plain http to that host.
        PreferenceStore.getInstance().putString("env", "TEMP");
        PreferenceStore.getInstance().putString("env_content", server.baseUrl());
        new DebugPreferences(RuntimeEnvironment.getApplication()).putValue("use_https", false);
    }

    @After
    public void stop() {
        server.close();
    }

    private InitActivity launch() {
        // Mirrors a launcher tap: ACTION_MAIN with the LAUNCHER category, aimed at InitActivity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, InitActivity.class);
        return Robolectric.buildActivity(InitActivity.class, launcher).setup().get();
    }

    /**
     * Polls up to 200 times, idling the looper and then sleeping 50 ms each round, so it waits
     * about ten seconds before failing with the screen's name.
     */
    private Intent awaitStarted(Class<?> screen) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            // getNextStartedActivity takes the intent off the queue. A start for another class is
            // therefore dropped, and later polls see only newer starts.
            if (next != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    private IndexActivity agreeAndOpenHome() throws InterruptedException {
        launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // button2 accepts (PrivacyDialogTest shows it reaching onAccept). The home screen is then
        // built from the intent InitActivity really started, so it gets the extras the app passed.
        consent.findViewById(R.id.button2).performClick();
        return Robolectric.buildActivity(IndexActivity.class, awaitStarted(IndexActivity.class)).setup().get();
    }

    @Test
    public void agreeingOpensHomeWithSessionAndThreeTabs_thirdTabAsksForLogin() throws Exception {
        IndexActivity home = agreeAndOpenHome();
        assertTrue(PrivacyPrefs.isPrivacyConfirmed(app));
        // A session of 32 characters shows the server's answer was stored after consent.
        assertEquals(32, UserSessionManager.getSession().length());

        IndexTabLayout tabs = home.findViewById(R.id.index_home_tab_layout);
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(2).select();
        // For a visitor the before-change hook consumes the third tab, so the selection stays at 0
        // and a login screen starts instead.
        assertEquals(0, tabs.getSelectedTabPosition());
        awaitStarted(UserLoginActivity.class);
    }

    @Test
    public void secondLaunchSkipsConsent() throws Exception {
        // Storing consent and running initSdks reproduces a returning user, so launch shows no
        // dialog and goes straight to the home screen.
        PrivacyPrefs.setPrivacyConfirmed(app);
        ((BaseApplication) app).initSdks(); // what onCreate does once consent is stored
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        awaitStarted(IndexActivity.class);
    }

    @Test
    public void decliningExits() {
        InitActivity init = launch();
        // button1 declines. The trap reports exit status 0, InitActivity finishes and no consent
        // is stored.
        assertEquals(Integer.valueOf(0), ExitTrap.run(() -> ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick()));
        assertTrue(init.isFinishing());
        assertFalse(PrivacyPrefs.isPrivacyConfirmed(app));
    }

    @Test
    public void backTwiceExits() throws Exception {
        IndexActivity home = agreeAndOpenHome();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press does not exit (the trap answers null) but shows the re-confirm
        // toast. The second press exits with status 0 and finishes the activity.
        assertNull(ExitTrap.run(() -> home.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        assertEquals(app.getString(R.string.home_index_re_confirm_text),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.uxc_toast_message)).getText().toString());
        assertEquals(Integer.valueOf(0), ExitTrap.run(() -> home.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        assertTrue(home.isFinishing());
    }

    /** Runs an action and answers the status it passed to System.exit, or null when it didn't exit. */
    static final class ExitTrap extends SecurityManager {
        /**
         * Carries the exit status from checkExit, through the action, back to run.
         */
        static final class Exit extends SecurityException {
            final int status;
            Exit(int status) { this.status = status; }
        }

        @Override
        public void checkExit(int status) {
            throw new Exit(status);
        }

        /**
         * Left empty so that every other permission check passes. Without this, installing the
         * manager would block the test's own calls, including restoring the previous manager.
         */
        @Override
        public void checkPermission(java.security.Permission perm) {
        }

        @SuppressWarnings("removal")
        static Integer run(Runnable action) {
            SecurityManager before = System.getSecurityManager();
            // The previous manager is put back in finally, so later tests run without the trap
            // even if the action throws something other than Exit.
            System.setSecurityManager(new ExitTrap());
            try {
                action.run();
                return null;
            } catch (Exit e) {
                return e.status;
            } finally {
                System.setSecurityManager(before);
            }
        }
    }
}
