/*
 * Robolectric tests of event statistics. After NStatLogger.init, each logged event is appended as
 * one JSON object per line to nlog/events.log in the app files directory. The same event is also
 * reported to the NlogTracker listener. A second test toggles the tracker debug switch through a
 * row of the debug panel's list.
 */
package com.baidu.homework.common.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dradenor.doraemon.common.constant.EventType;
import com.dradenor.nlog.core.NlogTracker;
import com.partner.ai.R;
import com.quatanix.app.debug.DebugNewActivity;
import com.syronix.appfactory.base.BaseApplication;
import com.syronix.nlog.api.LogModule;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Once NStatLogger is initialised, its events are kept in the local event file and reach the tracker listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StatisticsRecordingTest {

    /**
     * Returns an empty list rather than failing when the event file has not been created yet.
     */
    private static List<String> lines(Application app) throws Exception {
        File f = new File(app.getFilesDir(), "nlog/events.log");
        return f.exists() ? Files.readAllLines(f.toPath(), StandardCharsets.UTF_8) : new ArrayList<>();
    }

    @Test
    public void eventsAreKeptAfterInit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        // Set before init so every later event is heard, with each one recorded as key:type.
        NlogTracker.tracker.setEventListener((key, type) -> heard.add(key + ":" + type));

        NStatLogger.init(app, new LogModule() {
        }, "adid-1");
        // Right after init, recording is on and the debug switch starts off.
        assertTrue(NStatLogger.isEnabled());
        assertFalse(NStatLogger.isDebugEnabled());

        // The trailing strings are read as key-value pairs. The stored line must hold "cost" as
        // "12", NStatType "1", and the adid from init under "v".
        NStatLogger.logParamsIfEnabled("antispam_start", 100, "cost", "12", "newId", "1");
        NStatLogger.logParams("BAD", null, "v");          // a null key drops the event
        // PageTracker events go to the same file and listener, so this one becomes the second
        // stored line.
        PageTracker.trackWithParams("DATABASE", "type", "query");

        List<String> lines = lines(app);
        // Only two lines, because the null-key event left nothing behind.
        assertEquals(2, lines.size());
        JSONObject first = new JSONObject(lines.get(0));
        assertEquals("antispam_start", first.getString("id"));
        assertEquals("12", first.getString("cost"));
        assertEquals("1", first.getString("NStatType"));
        assertEquals("adid-1", first.getString("v"));
        assertEquals("DATABASE", new JSONObject(lines.get(1)).getString("id"));
        // Both events reach the listener as EventType.CUSTOM, in the order they were logged.
        assertEquals("[antispam_start:" + EventType.CUSTOM + ", DATABASE:" + EventType.CUSTOM + "]", heard.toString());
    }

    @Test
    @Config(application = BaseApplication.class)
    public void debugPanelTrackerSwitchTurnsTheTestLogOnAndOff() {
        // This test runs under BaseApplication, set by the method's Config, instead of the plain
        // Application the class uses.
        NStatLogger.init(RuntimeEnvironment.getApplication(), new LogModule() {
        }, "adid-1");
        DebugNewActivity panel = Robolectric.setupActivity(DebugNewActivity.class);
        RecyclerView items = panel.findViewById(R.id.debug_list_view);
        // Scrolling and idling lay out row 12, so findViewHolderForAdapterPosition returns a
        // holder instead of null.
        items.scrollToPosition(12);
        shadowOf(Looper.getMainLooper()).idle();
        items.findViewHolderForAdapterPosition(12).itemView.performClick(); // "埋点的测试开关"
        assertTrue(NStatLogger.isDebugEnabled());
        // Idled again so the list settles after the first click, before the same row is clicked to
        // turn the switch back off.
        shadowOf(Looper.getMainLooper()).idle();
        items.findViewHolderForAdapterPosition(12).itemView.performClick();
        assertFalse(NStatLogger.isDebugEnabled());
    }
}
