/*
 * Drives a chat page through a recording by way of the bridge. The microphone is replaced by a
 * source that feeds a fixed tone at real-time pace. The page starts a recording, the test waits
 * until the tone is used up, and then the page stops or cancels it. The page's onRec replies are
 * read back from the scripts the web view loaded. A stop gives a first reply with the recording,
 * then a second with the uploaded file's URL; a cancel gives only the first. Both tests also check
 * that the temporary directory ends up empty.
 */
package com.quatanix.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioRecord;
import android.os.Looper;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DirectoryManager;
import com.dradenor.audio.AudioFileManager;
import com.dradenor.msaudiosdk.ToneWav;
import com.dradenor.msaudiosdk.engine.config.SpeechConfigManager;
import com.syronix.hybrid.HybridBridgeTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import standin.BackendStandIn;

/** A chat page records 3 s of sound: on stop it gets the recording, then the URL the back end serves it at. */
@RunWith(RobolectricTestRunner.class)
public class ChatRecordingTest {
    /**
     * Static and started only once, so both tests share one back end and its stored files.
     */
    private static BackendStandIn server;
    /**
     * Reaches zero on the first read after the tone runs out; record waits for that before it
     * stops the recording.
     */
    private final CountDownLatch allRead = new CountDownLatch(1);
    private HybridWebView page;

    @Before
    public void openChatPage() throws Exception {
        if (server == null) {
            server = BackendStandIn.start();
        }
        Application app = RuntimeEnvironment.getApplication();
        StartTest.pointAppAt(server);
        HyWebActivityTest.startApp();
        HyWebActivity home = Robolectric.buildActivity(HyWebActivity.class,
                HyWebActivity.createIntent(app, server.baseUrl() + "/lesson")).setup().get();
        // The chat page opens through the home page's openWindow action. The intent that action
        // starts then builds the recording screen, and the tests use that screen's web view.
        HybridBridgeTest.send(HyWebActivityTest.find(home), "openWindow", "{\"url\":\"zyb://polyspeak/page/chat/index?id=7\"}");
        page = HyWebActivityTest.find(Robolectric.buildActivity(AudioRecordWebActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get());
        // Polls up to 500 times, 10 ms apart, until the speech config is set. Each round idles the
        // main looper so the fetched result can be delivered.
        for (int i = 0; i < 500 && SpeechConfigManager.getInstance().getConfig() == null; i++) { // the STS token
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        byte[] tone = ToneWav.pcm(3 * ToneWav.SAMPLE_RATE);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int pos;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Hands out as many bytes as are left, capped at size. The sleep of n * 1000 / (2
                // * SAMPLE_RATE) ms paces reads at two bytes per sample, so 2 * SAMPLE_RATE bytes
                // take one second.
                int n = Math.min(size, tone.length - pos); // at the microphone's pace, then silence until stopped
                try {
                    Thread.sleep(n == 0 ? 2 : n * 1000L / (2 * ToneWav.SAMPLE_RATE));
                } catch (InterruptedException ignored) {
                }
                // Once the tone is used up, every read waits 2 ms and returns an error code
                // instead of data, until the recording is stopped.
                if (n == 0) {
                    allRead.countDown();
                    return AudioRecord.ERROR_INVALID_OPERATION;
                }
                System.arraycopy(tone, pos, data, offset, n);
                pos += n;
                return n;
            }
        });
    }

    @After
    public void clearMicrophone() {
        // Keeps this test's source from being used by the next test.
        ShadowAudioRecord.clearSource();
    }

    /** Records the tone, then the page sends stopType; gives what the page's onRec got first. */
    private JSONObject record(int stopType) throws Exception {
        HybridBridgeTest.send(page, "recording", "{\"type\":1,\"durationmax\":60,\"callback\":\"onRec\",\"femsgId\":\"m1\"}");
        // About 5 s at most; reading the tone alone takes about 3 s.
        for (int i = 0; i < 500 && allRead.getCount() > 0; i++) { // the chunks reach the speech session meanwhile
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, allRead.getCount());
        HybridBridgeTest.send(page, "recording", "{\"type\":" + stopType + "}");
        // The first onRec after the stop is the reply that carries the recording.
        return awaitRec(1000);
    }

    /** Runs the main looper task by task for up to 10 ms times tries until the page's onRec is called; its argument. */
    private JSONObject awaitRec(int tries) throws Exception {
        String start = "window.onRec(";
        for (int i = 0; i < tries; i++) {
            String js = shadowOf(page.getWebView()).getLastLoadedUrl();
            // The loaded script reads javascript:if(window&&window.onRec){window.onRec({...})}.
            // The guard has onRec followed by ")", so the first "window.onRec(" is the call
            // itself. The JSON lies between that call and the final ")}".
            if (js != null && js.contains(start)) {
                // Loading a blank page replaces the last URL, so the next awaitRec cannot find
                // this reply again.
                page.getWebView().loadUrl("about:blank");
                return new JSONObject(js.substring(js.indexOf(start) + start.length(), js.lastIndexOf(")}")));
            }
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                // Runs one task at a time, so a later onRec script cannot replace this one before
                // it is read.
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        return null;
    }

    private static String[] tempFiles() {
        return DirectoryManager.getDirectory(DirectoryManager.Dir.TEMP).list();
    }

    @Test
    public void stoppedRecordingIsSentThenUploaded() throws Exception {
        JSONObject result = record(4);
        assertEquals("m1", result.getString("femsgId"));
        assertTrue(result.getString("url").startsWith("hire://audio/" + result.getString("name")));
        long seconds = result.getLong("duration");
        // The recording is timed by the wall clock, so the 3 s tone may come out as 2 or 3.
        assertTrue(seconds + " s", seconds == 2 || seconds == 3);

        // The second onRec carries the uploaded file's URL. Its bytes must equal the local file
        // named in the first reply.
        String audioUrl = awaitRec(1000).getString("audioUrl");
        try (InputStream in = new URL(audioUrl).openStream()) {
            assertArrayEquals(Files.readAllBytes(AudioFileManager.INSTANCE.getAudioFile(result.getString("name")).toPath()),
                    in.readAllBytes());
        }
        assertEquals(0, tempFiles().length); // the WAV is deleted
    }

    @Test
    public void canceledRecordingIsSentButNotUploaded() throws Exception {
        int stored = server.storedFiles().size();
        assertEquals("m1", record(5).getString("femsgId"));
        // About 1 s without a second onRec means nothing was sent; the back end's unchanged file
        // count confirms it.
        assertNull(awaitRec(100));
        assertEquals(stored, server.storedFiles().size());
        assertEquals(0, tempFiles().length);
    }
}
