/*
 * Builds each event as a JSON object with id, time, build version, type and the given pairs. The
 * object is then appended as a UTF-8 line and passed to NlogTracker's listener. init must run
 * first: it sets the file, the version and the module, and record drops every event while the
 * module is missing or disabled. Output to logcat also needs the module's debug flag or the
 * test-log flag that DoraemonTracker switches.
 */
package com.dradenor.nlog.core;

import android.app.Application;
import android.util.Log;

import com.dradenor.doraemon.common.constant.EventType;
import com.syronix.nlog.api.LogModule;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Records statistics events. There is no statistics server to send them to, so each event is kept as
 * one JSON line in files/nlog/events.log and shown in logcat while debug statistics are on.
 */
public class NLogManager {
    public static final NLogManager INSTANCE = new NLogManager();

    private static final String TAG = "NLog";

    private volatile LogModule module;
    private volatile boolean testLogEnabled;
    private String buildVersion;
    /**
     * Null until init; record reaches write only after isEnabled, which needs the module that init
     * sets last.
     */
    private File eventFile;

    /**
     * Synchronized like write, so the file can't change while a line is being appended.
     */
    public synchronized void init(Application app, LogModule logModule, String logBuildVersionParam) {
        this.buildVersion = logBuildVersionParam;
        this.eventFile = new File(new File(app.getFilesDir(), "nlog"), "events.log");
        this.module = logModule;
    }

    /** False until init has run with an enabled module. */
    public boolean isEnabled() {
        LogModule m = module;
        return m != null && m.isEnabled();
    }

    /** On in debug builds, or while the tracker's test log is switched on. */
    public boolean isDebugEnabled() {
        LogModule m = module;
        return isEnabled() && (m.isDebug() || testLogEnabled);
    }

    public void setTestLogEnabled(boolean enabled) {
        testLogEnabled = enabled;
    }

    /**
     * params are key/value pairs; an unpaired last key is kept with an empty value.
     */
    public void logEvent(String id, String... params) {
        record(EventType.CUSTOM, id, params);
    }

    /** Records an event the tracker made by itself, such as a page show. */
    public void logPresetEvent(String id, String... params) {
        record(EventType.PRESET, id, params);
    }

    private void record(EventType type, String id, String... params) {
        if (!isEnabled() || id == null) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("id", id);
            event.put("t", System.currentTimeMillis());
            event.put("v", buildVersion);
            event.put("type", type.name());
            if (params != null) {
                // Example: ("page", "Main", "extra") stores page=Main and extra="". A repeated key
                // keeps its last value, and a key named id, t, v or type overwrites that field.
                for (int i = 0; i < params.length; i += 2) {
                    event.put(params[i], i + 1 < params.length ? params[i + 1] : "");
                }
            }
        } catch (JSONException e) {
            // A JSONException drops the whole event: nothing is written, logged or passed to the
            // tracker.
            return;
        }
        write(event.toString());
        if (isDebugEnabled()) {
            Log.d(TAG, event.toString());
        }
        // The tracker hears of the event after the write, even when the write failed.
        NlogTracker.tracker.onEvent(id, type);
    }

    private synchronized void write(String line) {
        File dir = eventFile.getParentFile();
        // If the folder can't be made, the line is dropped and nothing is logged.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(eventFile, true)) {
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(TAG, "event not kept", e);
        }
    }
}
