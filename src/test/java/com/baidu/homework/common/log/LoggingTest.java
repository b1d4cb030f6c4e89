/*
 * Robolectric tests of logging. Loggers from LogFactory and Logger stay silent until
 * LoggerFactory.init enables them, and they respect the configured level. KeyVerifier refuses
 * empty, null and unknown keys. The last test sends one line through LogcatPrinter and reads it
 * back from the tagged log file. Assertions read ShadowLog, which captures android.util.Log calls
 * in memory.
 */
package com.baidu.homework.common.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;

import com.baidu.homework.common.crypto.KeyVerifier;
import com.dradenor.log.LogConfig;
import com.dradenor.log.LogFactory;
import com.dradenor.log.LoggerFactory;
import com.syronix.common.logger.logcat.LogcatManager;
import com.syronix.common.logger.logcat.LogcatPrinter;
import com.syronix.common.logger.logcat.LoggerConfig;
import com.syronix.common.logger.util.LogFileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

/** The base library's loggers write through the logcat logger once LoggerInitializer enables them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoggingTest {

    /**
     * LoggerFactory.init sets process-wide state, so each test ends by disabling it and an enabled
     * config cannot leak into the next test.
     */
    @After
    public void disable() {
        LoggerFactory.init(new LogConfig.Builder().enabled(false).build());
    }

    /**
     * Lines logged for "ZybNetworkStat" arrive under "zyb_na_ZybNetworkStat", so the assertions
     * look up that prefixed tag.
     */
    private static List<ShadowLog.LogItem> logs() {
        return ShadowLog.getLogsForTag("zyb_na_ZybNetworkStat");
    }

    @Test
    public void releaseBuildLogsNothingUntilEnabled() {
        com.dradenor.log.Logger log = LogFactory.getLogger("ZybNetworkStat");
        // A release build enables the loggers only for a verified key; the app passes "".
        if (KeyVerifier.verifyKey("")) {
            LoggerFactory.init(new LogConfig.Builder().enabled(true).level(2).build());
        }
        // verifyKey("") is false, so init never ran and even this error-level line must not
        // appear.
        log.error(new IllegalStateException("boom"), "isNetworkConnectedOrConnecting error");
        assertTrue(logs().isEmpty());

        // QA builds: LoggerInitializer.enableLogger.
        LoggerFactory.init(new LogConfig.Builder().enabled(true).level(2).build());
        // Level 2 is Log.VERBOSE, the lowest priority, so debug passes. The format arguments
        // "wifi" and 12 must be applied to give "type wifi after 12 ms".
        log.debug("type %s after %d ms", "wifi", 12);
        assertEquals(1, logs().size());
        assertTrue(logs().get(0).msg.contains("type wifi after 12 ms"));
    }

    @Test
    public void levelKeepsOutLowerPriorities() {
        // Log.ERROR is 6, so the debug (3) and info (4) calls below fall under the threshold and
        // only e passes.
        LoggerFactory.init(new LogConfig.Builder().enabled(true).level(Log.ERROR).build());
        Logger log = Logger.getLogger("ZybNetworkStat");
        log.debug("hidden");
        log.info("hidden");
        // The "%" must not be treated as a format specifier, because the text is expected
        // verbatim.
        log.e("100% shown");
        assertEquals(1, logs().size());
        assertTrue(logs().get(0).msg.contains("100% shown"));
    }

    @Test
    public void keyCheckRefusesEmptyAndUnknownKeys() {
        // Empty, null and unrecognised keys all fail, which keeps the release path in the first
        // test silent.
        assertFalse(KeyVerifier.verifyKey(""));
        assertFalse(KeyVerifier.verifyKey(null));
        assertFalse(KeyVerifier.verifyKey("debug-key"));
    }

    @Test
    public void writtenLinesLandInTheTaggedLogFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The empty headers map still yields a header block, so the file is expected to hold
        // "header START" and device information.
        LoggerConfig config = new LoggerConfig.Builder().setTag("polyspeak").setHeaders(new HashMap<>()).build();
        LogcatManager.getInstance().init(app, config);
        Thread.sleep(300); // init archives leftover .txt logs on a thread of its own
        LogcatManager.getInstance().createLogger("chat", null);
        LogcatPrinter.writeLog("e", "exception", "java.lang.IllegalStateException: boom");

        // The file name carries the config tag and logger name between underscores, so exactly one
        // matching file is expected in the log directory.
        File[] files = new File(LogFileUtils.getLogDir(app)).listFiles((dir, name) -> name.contains("_polyspeak_chat_"));
        assertEquals(1, files.length);
        String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("header START"));
        assertTrue(text.contains("deviceInformation"));
        // writeLog's first argument becomes the level letter, so "e" with tag "exception" is
        // written as "E/exception(" followed by the message.
        assertTrue(text.contains("E/exception(") && text.contains("IllegalStateException: boom"));
    }
}
