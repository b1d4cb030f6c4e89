/*
 * Drives the audio web actions through the JavaScript bridge of a CacheHybridWebView, with the
 * app's networking pointed at a local server started for each test. setUp wires the same
 * singletons the app's start wires (host, directories, downloader, hybrid SDK and action factory),
 * so the bridge turns action names into real actions. call then sends one action and polls the web
 * view's last loaded script for the matching reply. Upload replies are checked against the file
 * the server stored, and the cache check against a file that is created and then deleted.
 */
package com.syronix.appfactory.hybrid.actions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.NetDownloader;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.framework.TestHost;
import com.dradenor.msaudiosdk.ToneWav;
import com.dradenor.recorder.file.AudioFileHelper;
import com.quatanix.app.common.managers.CommonFileManager;
import com.syronix.appfactory.base.AppWebViewDelegate;
import com.syronix.appfactory.hybrid.WebActionFactory;
import com.syronix.export.BaseHybridConfig;
import com.syronix.export.HybridManager;
import com.syronix.export.RouteConfig;
import com.syronix.hybrid.HybridWebViewSdk;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import standin.BackendStandIn;

/** The page's audio calls: upload a recording to the back end, ask whether an audio file is cached. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioWebActionsTest {
    private BackendStandIn server;
    private CacheHybridWebView webView;
    /**
     * Counts bridge calls so that each call gets its own reply function name, and a late reply can
     * never be taken for an earlier one.
     */
    private int calls;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.start(app, false);
        DirectoryManager.prepare();
        DirectoryManager.init(app);
        server = BackendStandIn.start();
        String prefix = server.baseUrl();
        // Every product id resolves to the local server's base URL, so the uploads the app builds
        // land there.
        com.baidu.homework.framework.UrlPrefixProvider.setProvider(pid -> prefix);
        NetDownloader.init(app, Collections.singletonMap("adid", "device-1"));
        HybridWebViewSdk.init(new AppWebViewDelegate());
        // The config routes each action key the bridge receives to WebActionFactory.createAction.
        HybridManager.getInstance().initWithConfig(new RouteConfig.Builder().build(), new BaseHybridConfig() {
            @Override
            public WebAction createWebAction(String key) {
                return WebActionFactory.createAction(key);
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new CacheHybridWebView(activity);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Calls the bridge as the page's script does and waits for the reply its callback gets. */
    private JSONObject call(String action, JSONObject params) throws Exception {
        HybridWebView.JsBridge bridge = (HybridWebView.JsBridge) shadowOf(webView.getWebView())
                .getJavascriptInterface(HybridWebView.BRIDGE_NAME);
        // On the third call, for example, the name is reply3 and the script to look for contains
        // window.reply3(.
        String name = "reply" + ++calls;
        String reply = "window." + name + "(";
        bridge.call(action, params.toString(), name);
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds in
        // all, before giving up. An action that answers later is still caught by a later round.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String js = shadowOf(webView.getWebView()).getLastLoadedUrl();
            if (js != null && js.contains(reply)) {
                // The JSON is the text between the reply function's opening parenthesis and the
                // last ")}" in the loaded script.
                return new JSONObject(js.substring(js.indexOf(reply) + reply.length(), js.lastIndexOf(")}")));
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no reply to " + action);
    }

    @Test
    public void recordingUploadsToBackEndAndRepliesUrlAndPid() throws Exception {
        // The recording is written as take1.wav, the name that the md5 parameter take1 below
        // points to.
        File recording = ToneWav.wav(CommonFileManager.INSTANCE.getFile("take1.wav"), 1600);

        JSONObject reply = call("audioUpload", new JSONObject().put("md5", "take1"));

        assertFalse(reply.getString("pid").isEmpty());
        // The reply URL is the server's files path, then the pid, then the file's MD5, which ties
        // it to this recording's bytes.
        assertTrue(reply.getString("url").startsWith(server.baseUrl() + "/files/" + reply.getString("pid") + "/"
                + FileUtils.getFileMd5(recording)));
        try (InputStream in = new URL(reply.getString("url")).openStream()) {
            assertArrayEquals(Files.readAllBytes(recording.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void recordingThatIsNotStoredRepliesEmptyUrlAndPid() throws Exception {
        // No recording named missing exists, so both fields come back as empty strings rather than
        // being absent.
        JSONObject reply = call("audioUpload", new JSONObject().put("md5", "missing"));

        assertEquals("", reply.getString("url"));
        assertEquals("", reply.getString("pid"));
    }

    @Test
    public void cacheCheckFindsStoredRecordingByItsUrl() throws Exception {
        File temp = AudioFileHelper.createFile();
        Files.write(temp.toPath(), new byte[]{1, 2, 3});
        File mp3 = AudioFileHelper.withExtension(temp, "mp3"); // as the recording screen keeps its mp3
        String url = AudioFileHelper.getFileUrl(mp3);

        // The action key is used as spelled. The result is 1 while the mp3 exists and 0 once it is
        // deleted, for the same URL.
        assertEquals(1, call("checkAuidoCache", new JSONObject().put("url", url)).getInt("result"));
        assertTrue(mp3.delete());
        assertEquals(0, call("checkAuidoCache", new JSONObject().put("url", url)).getInt("result"));
    }
}
