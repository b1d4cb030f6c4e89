/*
 * Robolectric tests that run real NetDownloader requests against a local HTTP server started for
 * each test. They cover a session followed by the user detail, server and transport errors
 * reaching the error listener, and an upload that can be downloaded again. Listeners are called on
 * the main looper. Each test therefore waits by idling that looper while it polls a shared
 * AtomicReference that either listener fills.
 */
package com.baidu.homework.common.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.syronix.appfactory.common.net.model.v1.GetUserDetail;
import com.syronix.appfactory.common.net.model.v1.GetUserSession;
import com.syronix.appfactory.common.net.model.v1.ResourceUpload;
import com.syronix.appfactory.common.net.model.v1.Session_submit_sendemailcode;
import com.syronix.export.AppContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendStandIn;

/**
 * Calls through NetDownloader to the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetDownloaderTest {
    private BackendStandIn server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server, closed in tearDown, so state from one test does not carry
        // into another.
        server = BackendStandIn.start();
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app, false);
        final String prefix = server.baseUrl();
        // Every product id resolves to this server's base URL, so every request input is sent to
        // the local server.
        com.baidu.homework.framework.UrlPrefixProvider.setProvider(pid -> prefix);
        // The adid given here is the same "device-1" that the session request below sends.
        NetDownloader.init(app, Collections.singletonMap("adid", "device-1"));
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Runs the main looper until the listener has been called. */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds. Each round idles the paused main looper
        // so queued listener callbacks run.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A timeout fails here with a clear message instead of surfacing later as a null cast.
        assertNotNull("no answer", result.get());
        return result.get();
    }

    /**
     * Both listeners write into one reference, so a test sees whichever answer came and casts it
     * to the type it expects. A ClassCastException means the other listener fired.
     */
    private static <T> NetDownloader.NetResponseListener<T> into(AtomicReference<Object> result) {
        return new NetDownloader.NetResponseListener<T>() {
            @Override
            public void onResponse(T response) {
                result.set(response);
            }
        };
    }

    private static NetDownloader.NetErrorListener errorInto(AtomicReference<Object> result) {
        return new NetDownloader.NetErrorListener() {
            @Override
            public void onErrorResponse(NetError e) {
                result.set(e);
            }
        };
    }

    @Test
    public void sessionThenDetailOfThatSession() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        NetDownloader.request(app, GetUserSession.Input.buildInput("device-1"), into(result), errorInto(result));
        GetUserSession session = (GetUserSession) await(result);
        // The session token is expected to be 32 characters long.
        assertEquals(32, session.session.length());

        // Cleared so that await waits for the second answer instead of returning the session at
        // once.
        result.set(null);
        NetDownloader.request(app, GetUserDetail.Input.buildInput(), into(result), errorInto(result));
        GetUserDetail detail = (GetUserDetail) await(result);
        // Made after the session call, this detail request is expected to return a fake user
        // (isFake 1) with a non-zero uid.
        assertEquals(1, detail.isFake);
        assertFalse(detail.uid == 0);
    }

    @Test
    public void serverAndTransportErrorsReachErrorListener() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        // An invalid address makes the server answer with an error number, which must reach
        // onErrorResponse as error number 1102.
        NetDownloader.request(app, Session_submit_sendemailcode.Input.buildInput("not-an-address", "", "1", "polyspeak"),
                into(result), errorInto(result));
        NetError error = (NetError) await(result);
        assertEquals(1102, error.getErrorCode().getErrorNo());

        // with the server gone the transport error arrives as "not connected"
        server.close();
        // Cleared for the same reason as in the first test.
        result.set(null);
        NetDownloader.request(app, GetUserDetail.Input.buildInput(), into(result), errorInto(result));
        // With nothing listening, the connection failure maps to ErrorCode.NET_NOT_CONNECTED
        // rather than to a server error number.
        assertEquals(ErrorCode.NET_NOT_CONNECTED, ((NetError) await(result)).getErrorCode());
    }

    @Test
    public void uploadedFileIsServedBack() throws Exception {
        // The bytes only need to round-trip unchanged and are never decoded as audio.
        File file = File.createTempFile("voice", ".wav");
        byte[] bytes = "RIFF-some-audio".getBytes("UTF-8");
        Files.write(file.toPath(), bytes);
        AtomicReference<Object> result = new AtomicReference<>();
        // The file is sent under the form field "file". The answer must carry the file name from
        // the input and a URL to fetch it.
        NetDownloader.upload(app, ResourceUpload.Input.buildInput("audio", "take1.wav"), "file", file, into(result), errorInto(result));
        ResourceUpload upload = (ResourceUpload) await(result);
        assertEquals("take1.wav", upload.fileName);
        // Fetches the URL directly, outside NetDownloader, and compares every byte with what was
        // written.
        try (InputStream in = new URL(upload.url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
