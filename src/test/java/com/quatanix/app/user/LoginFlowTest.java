/*
 * Exercises login against a BackendStandIn server: code login on the e-mail and phone screens,
 * AccountManager's login gate, logout, account deletion, the one-key login's fallback to code
 * login, LoginTimeoutGuard's rescheduling and the error texts of server failures. setUp points the
 * app at a fresh server, initialises networking and wipes the stored user, so every test starts
 * logged out. Replies arrive asynchronously, so waitFor polls a condition while idling the main
 * looper. loginByCode skips the screens but makes the same two requests the code screen makes.
 */
package com.quatanix.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.baidu.homework.common.net.NetDownloader;
import com.baidu.homework.common.net.NetError;
import com.partner.ai.R;
import com.quatanix.app.IndexActivity;
import com.quatanix.app.InitActivity;
import com.quatanix.app.StartTest;
import com.quatanix.app.user.account.AccountManager;
import com.quatanix.app.user.account.ResultListener;
import com.quatanix.app.user.account.SessionCallback;
import com.quatanix.app.user.account.UserSessionManager;
import com.quatanix.app.user.login.LoginTimeoutGuard;
import com.quatanix.app.user.login.OneKeyLoginManager;
import com.syronix.appfactory.base.tasks.NetworkManagerInitializer;
import com.syronix.appfactory.common.net.model.v1.GetUserDetail;
import com.syronix.appfactory.common.net.model.v1.Session_submit_sendemailcode;
import com.syronix.export.AppContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

/**
 * The login area against the back-end stand-in: code logins on the login screens, the login gate,
 * logout, account deletion, the one-key login's fallback and the server's login errors.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private BackendStandIn server;
    private Application app;
    /**
     * Collects ResultListener results as text. Tests wait until it is non-empty and then compare
     * the whole string, so a repeated callback would show up as "donedone".
     */
    private final StringBuilder outcome = new StringBuilder();
    private final ResultListener listener = new ResultListener() {
        @Override
        public void onDone() {
            outcome.append("done");
        }

        @Override
        public void onCancel() {
            outcome.append("cancel");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app, false);
        StartTest.pointAppAt(server);
        // Networking is created after the preferences are written, so its requests use this
        // server's address and plain http.
        new NetworkManagerInitializer().create(app);
        // Removes any session an earlier test left behind.
        UserSessionManager.clearUserData();
        // The one-key switch takes the server's onePassLogin value, just as the app takes it from
        // its common config.
        OneKeyLoginManager.setOneKeyLoginEnabled(server.onePassLogin); // what the common config answers
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of a 10 ms sleep and a looper idle, about ten seconds. Sleeping first
        // gives background requests time to post their replies. The final check fails with "timed
        // out" if the condition never held.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Text of the last toast: a plain one, or the design library's, which shows it in its own view. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // With no toast, or a plain toast without a custom view, the shadow's text is used.
        // Otherwise the text is read from the uxc_toast_message view.
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(R.id.uxc_toast_message)).getText().toString();
    }

    /**
     * The login screens are fragments in a NavHostFragment, and its controller tells which screen
     * is current.
     */
    private static NavController nav(Activity activity) {
        return ((NavHostFragment) ((UserLoginActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content)).getNavController();
    }

    private static UserLoginActivity open(Intent intent) {
        return Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
    }

    /** Types the e-mail on the first login screen and asks for a code. */
    private static void requestEmailCode(UserLoginActivity activity, String email) {
        ((EditText) activity.findViewById(R.id.user_login_input_edit_text)).setText(email);
        // Tapping this view sends the code request for the typed address.
        activity.findViewById(R.id.user_login_talent_area_text).performClick();
    }

    /** Logs in through the login calls the code screen makes. */
    private boolean loginByCode(String email) throws InterruptedException {
        AtomicReference<Object> sent = new AtomicReference<>();
        // Any response means the code was issued. Only then is it read from the server.
        NetDownloader.request(app, Session_submit_sendemailcode.Input.buildInput(email, "", "1", "polyspeak"),
                new NetDownloader.NetResponseListener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        sent.set(response);
                    }
                }, null);
        waitFor(() -> sent.get() != null);
        AtomicReference<Boolean> isNew = new AtomicReference<>();
        // Exchanges the issued code for a session. The added flag is returned: true when this
        // login created the account. onFailure leaves isNew null, so waitFor times out.
        AccountManager.instance.loginBySession(app, email, String.valueOf(server.issuedCode(email)), "", new SessionCallback() {
            @Override
            public void onSessionSaved(String session, boolean added) {
                isNew.set(added);
            }

            @Override
            public void onFailure(int errNo, String errMsg) {
            }
        });
        waitFor(() -> isNew.get() != null);
        return isNew.get();
    }

    @Test
    public void loginGateOpensEmailCodeLoginAndReportsDone() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With no session, addListener does not report at once. It starts the login screen from
        // the host.
        AccountManager.instance.addListener(host, listener);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), started.getComponent().getClassName());

        UserLoginActivity login = open(started);
        // The address is typed in mixed case but the code is read under the lower-case address, so
        // the issued code is expected under the lowercased form.
        requestEmailCode(login, "Ann@Example.com");
        waitFor(() -> nav(login).getCurrentDestination().getId() == R.id.userVerifyCodeFragment);
        long code = server.issuedCode("ann@example.com");
        ((EditText) login.findViewById(R.id.user_login_verify_code_input)).setText(String.valueOf(code));

        // Entering the code alone completes the login. Then the listener gets "done", a
        // 32-character session is stored as a real login, the nickname starts with "user", and
        // IndexActivity starts.
        waitFor(login::isFinishing);
        assertEquals("done", outcome.toString());
        assertEquals(32, UserSessionManager.getSession().length());
        assertTrue(UserSessionManager.isRealLogin());
        assertTrue(UserSessionManager.getNickName().startsWith("user"));
        assertEquals(IndexActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneCodeLoginNeedsTheAgreementTicked() throws Exception {
        // createIntent with "0" opens the login activity. The test then navigates to the phone
        // input screen itself.
        UserLoginActivity login = open(UserLoginActivity.createIntent(app, "0"));
        nav(login).navigate(R.id.userLoginInputFragmentNew);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.user_login_input_edit_text)).setText("13812345678");
        login.findViewById(R.id.user_login_talent_area_text).performClick();
        // Without the agreement box ticked, the request is refused with the toast asking to tick
        // the privacy agreements. The server issues nothing, so issuedCode answers -1.
        assertEquals("请勾选同意相关隐私协议", toast());
        assertEquals(-1, server.issuedCode("13812345678"));

        ((CheckBox) login.findViewById(R.id.hint_checkbox)).setChecked(true);
        login.findViewById(R.id.user_login_talent_area_text).performClick();
        // After ticking, the same tap reaches the phone verify screen. The code is typed into the
        // same input id.
        waitFor(() -> nav(login).getCurrentDestination().getId() == R.id.userVerifyCodeFragmentNew);
        ((EditText) login.findViewById(R.id.user_login_input_edit_text)).setText(String.valueOf(server.issuedCode("13812345678")));

        waitFor(login::isFinishing);
        assertTrue(UserSessionManager.isRealLogin());
        assertEquals(IndexActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutEndsTheSessionHereAndOnTheServer() throws Exception {
        loginByCode("bob@example.com");
        assertTrue(UserSessionManager.hasSession());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // Logout reports "done", clears the session, resets the paid id to "-1" and restarts
        // InitActivity with CLEAR_TASK so the old screens are dropped.
        AccountManager.instance.logout(host, listener);
        waitFor(() -> outcome.length() > 0);
        assertEquals("done", outcome.toString());
        assertFalse(UserSessionManager.hasSession());
        assertEquals("-1", UserSessionManager.getPaidId());
        Intent restart = shadowOf(host).getNextStartedActivity();
        assertEquals(InitActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        AtomicReference<NetError> error = new AtomicReference<>();
        // A user-detail request after logout gets error number 3, which shows the session also
        // ended on the server.
        NetDownloader.request(app, GetUserDetail.Input.buildInput(), null, new NetDownloader.NetErrorListener() {
            @Override
            public void onErrorResponse(NetError e) {
                error.set(e);
            }
        });
        waitFor(() -> error.get() != null);
        assertEquals(3, error.get().getErrorCode().getErrorNo());
    }

    @Test
    public void deletedAccountIsGoneAndTheAppRestarts() throws Exception {
        // The first login creates the account (true) and the second reuses it (false). After
        // cancelAccount, the same address creates a new account again.
        assertTrue(loginByCode("cid@example.com"));
        assertFalse(loginByCode("cid@example.com"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        AccountManager.instance.cancelAccount(host, listener);
        waitFor(() -> outcome.length() > 0);
        assertEquals("done", outcome.toString());
        assertFalse(UserSessionManager.hasSession());
        assertEquals(InitActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue("a new account after the deletion", loginByCode("cid@example.com"));
    }

    @Test
    public void oneKeyLoginFallsBackToCodeLogin() throws Exception {
        // Both the server's value and the manager's switch are set, so one-key login is on for
        // startLogin.
        server.onePassLogin = 1;
        OneKeyLoginManager.setOneKeyLoginEnabled(server.onePassLogin);
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // no SIM: straight to the code login
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // With no SIM, startLogin opens the code login directly.
        OneKeyLoginManager.startLogin(host);
        assertEquals(UserLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // a SIM but no carrier gateway: the one-key screen gives way to the code login
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        // With a ready SIM and an operator code, startLogin opens JGOneKeyLoginActivity for a
        // result. Here that screen gives up, finishes and starts the code login, and no session is
        // stored.
        shadowOf(telephony).setSimOperator("46000");
        OneKeyLoginManager.startLogin(host);
        Intent oneKey = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(JGOneKeyLoginActivity.class.getName(), oneKey.getComponent().getClassName());
        ActivityController<JGOneKeyLoginActivity> controller = Robolectric.buildActivity(JGOneKeyLoginActivity.class, oneKey).setup();
        JGOneKeyLoginActivity screen = controller.get();
        waitFor(screen::isFinishing);
        assertEquals(UserLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserSessionManager.hasSession());
    }

    @Test
    public void oneKeyScreenOpensOneCodeLoginPageOnlyWhenItGivesWay() throws Exception {
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimOperator("46000");
        JGOneKeyLoginActivity screen = Robolectric.buildActivity(JGOneKeyLoginActivity.class,
                JGOneKeyLoginActivity.createIntentFromNormal(app, 1002, false)).setup().get();
        waitFor(screen::isFinishing);
        assertEquals(UserLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void oneKeyScreenWithoutSimGivesWayOnce() {
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        JGOneKeyLoginActivity screen = Robolectric.buildActivity(JGOneKeyLoginActivity.class,
                JGOneKeyLoginActivity.createIntentFromNormal(app, 1002, false)).setup().get();
        // Idling four seconds runs delayed work past the login timeout. Even though both the
        // no-SIM path and the timeout end the screen, only one code-login page opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // past the login timeout
        assertTrue(screen.isFinishing());
        assertEquals(UserLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aNewLoginAttemptGetsTheWholeTimeout() {
        StringBuilder ended = new StringBuilder();
        // Timeline: first at 0 s, second at 2 s, nothing by 4 s, only "second" by 6 s. So the
        // second call cancels the first and restarts the full timeout.
        LoginTimeoutGuard.schedule(() -> ended.append("first"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LoginTimeoutGuard.schedule(() -> ended.append("second"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", ended.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("second", ended.toString());
    }

    @Test
    public void serverErrorsShowTheirLoginErrorText() throws Exception {
        UserLoginActivity login = open(UserLoginActivity.createIntent(app, "0"));
        requestEmailCode(login, "dan@example.com");
        waitFor(() -> nav(login).getCurrentDestination().getId() == R.id.userVerifyCodeFragment);
        long code = server.issuedCode("dan@example.com");
        ((EditText) login.findViewById(R.id.user_login_verify_code_input)).setText(String.valueOf(code == 9999 ? 1000 : code + 1));
        // The failure shows EMAIL_CODE_LOGIN_FAIL, stores no session and keeps the screen open.
        waitFor(() -> login.getString(R.string.EMAIL_CODE_LOGIN_FAIL).equals(toast()));
        assertFalse(UserSessionManager.hasSession());
        assertFalse(login.isFinishing());

        // back to the e-mail screen: a second code within a minute is refused
        nav(login).popBackStack();
        // Idling lets the pop back to the e-mail screen finish before its views are used.
        shadowOf(Looper.getMainLooper()).idle();
        requestEmailCode(login, "dan@example.com");
        // The repeat request is refused with UPDATE_SMS_TOO_OFTEN. The unchanged issuedCode shows
        // no new code was sent.
        waitFor(() -> login.getString(R.string.UPDATE_SMS_TOO_OFTEN).equals(toast()));
        assertEquals(code, server.issuedCode("dan@example.com"));
    }
}
