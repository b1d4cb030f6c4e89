package com.syronix.common.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.CookieManager;

import com.syronix.appfactory.base.Config;
import com.syronix.appfactory.base.tasks.LogManagerInitializer;
import com.syronix.appfactory.debug.DebugPreferences;
import com.syronix.common.logger.logcat.LogcatPrinter;
import com.syronix.common.logger.upload.DefaultUploader;
import com.syronix.common.logger.util.LogFileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.zip.ZipInputStream;

import standin.BackendStandIn;

/** A task's log, set up by the app's start, is archived when the task ends and sent to the app's host. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {
    private BackendStandIn server;
    private Application app;

    @Before
    public void startLoggingAgainstStandIn() throws Exception {
        server = BackendStandIn.start();
        app = RuntimeEnvironment.getApplication();
        // the app's host settings, as NetworkManagerInitializer applies them (TEMP env, no https)
        Config.Env.TEMP.host = server.baseUrl();
        Config.setEnv(Config.Env.TEMP);
        Config.initNetConfig();
        new DebugPreferences(app).putValue("use_https", false);
        new LogManagerInitializer().create(app); // as the app's start runs it
        Thread.sleep(300); // LogcatManager.init archives and sends leftover logs on a thread of its own
    }

    @After
    public void stop() {
        server.close();
    }

    private String[] logFiles() {
        return new File(LogFileUtils.getLogDir(app)).list();
    }

    /** Writes a line in task "chat", ends the task and waits until the upload answers were handled. */
    private void writeAndEndTask(int left, String... params) throws Exception {
        Log.startSubLogTask("chat", params);
        LogcatPrinter.writeLog("i", "chat", "recognised: hello");
        Log.stopSubLogTask("chat");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        for (int i = 0; i < 300 && (logFiles().length > left || !String.join(",", logFiles()).matches("([^,]*_upload\\.zip,?)*")); i++) {
            Thread.sleep(10);
        }
    }

    private static String unzip(File zip) throws Exception {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            in.getNextEntry();
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void endedTaskIsSentToTheHostAndRemoved() throws Exception {
        writeAndEndTask(0);
        assertEquals(0, logFiles().length);
        assertEquals(1, server.storedFiles().size());
        File sent = server.storedFiles().get(0);
        assertTrue(sent.getName(), sent.getName().matches(".*-\\d{12}_\\d{12}_polyspeak_chat_netparams_.*_0\\.zip"));
        assertTrue(unzip(sent).matches("(?s).*I/chat\\(\\d+\\): recognised: hello.*"));
    }

    @Test
    public void refusedUploadIsKeptAndSentWithTheNextOne() throws Exception {
        server.fileSizeLimitKb = 0;
        writeAndEndTask(1);
        assertEquals(1, logFiles().length);
        assertTrue(logFiles()[0].matches("\\d{12}_\\d{12}_polyspeak_chat_netparams_.*_0_upload\\.zip"));
        assertEquals(0, server.storedFiles().size());

        server.fileSizeLimitKb = 1024;
        writeAndEndTask(0); // the next task's end sends the kept file along (once or twice, see uploadPending)
        assertEquals(0, logFiles().length);
        assertTrue(server.storedFiles().size() >= 2);
        assertTrue(server.storedFiles().stream().noneMatch(f -> f.getName().contains("_upload")));
    }

    @Test
    public void taskParamsWhoseBase64HoldsASlashStillNameAWrittenFile() throws Exception {
        // together with the app's uid, logId and type, these params' Base64 holds a '/'
        writeAndEndTask(0, "page", "每日英语");
        assertEquals(1, server.storedFiles().size());
        File sent = server.storedFiles().get(0);
        assertTrue(unzip(sent).contains("\"page\":\"每日英语\""));
        var uploader = new DefaultUploader(app) {
            HashMap<String, String> paramsOf(File file) {
                return parseNetParams(file.getName());
            }
        };
        assertEquals("每日英语", uploader.paramsOf(sent).get("page"));
    }

    @Test
    public void uploadCarriesTheSessionCookieOfTheHost() {
        CookieManager.getInstance().setCookie(Config.getHostUrl(), "ZYBUSS=s1; path=/");
        var uploader = new DefaultUploader(app) {
            String cookieOfUpload(File file) {
                return getCookie(getUploadUrl(file));
            }
        };
        assertEquals("ZYBUSS=s1", uploader.cookieOfUpload(new File("log.zip")));
    }
}
