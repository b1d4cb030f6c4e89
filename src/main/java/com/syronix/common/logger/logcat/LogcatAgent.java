/*
 * Wraps one LogFileWriter so callers can write filtered messages to a named log and later close
 * it. The constructor opens the writer and marks the agent active; release() finishes the file and
 * clears the writer, after which log() does nothing and isActive() turns false.
 */
package com.syronix.common.logger.logcat;

import android.content.Context;

import com.syronix.common.logger.file.LogFileWriter;

import java.util.HashMap;

public class LogcatAgent {

    private Context context;
    private LogFileWriter engine;
    private LoggerConfig config;
    private boolean active = false;
    private String logName;
    private boolean persistent;
    private LogFilter filter;

    public LogcatAgent(Context context, String logName, LoggerConfig config, boolean persistent) {
        this.context = context;
        this.logName = logName;
        this.persistent = persistent;
        this.config = config;
        // A filter from the config is only a starting value: setFilter can replace it, and log()
        // falls back to the shared LogFilter instance when none is set.
        if (config != null && config.filter != null) {
            this.filter = config.filter;
        }
        engine = new LogFileWriter(this.context, this.logName, persistent, this.config);
        active = true;
    }

    public void setFilter(LogFilter filter) {
        this.filter = filter;
    }

    public void log(String message) {
        // The writer is null only after release(), so the agent marks itself inactive and the
        // message is dropped.
        LogFileWriter engine = this.engine;
        if (engine == null) {
            active = false;
            return;
        }
        if (filter == null) filter = LogFilter.getInstance();
        if (filter != null) {
            if (!filter.shouldLog(message)) return;
            if (engine != null) {
                engine.writeLog(message);
            }
        } else {
            if (engine != null) {
                engine.writeLog(message);
            }
        }
    }

    /**
     * The order matters: the writer is rolled over before it is handed to the uploader, and only
     * persistent agents with a configured storage upload. The fields are cleared last, so later
     * log() calls find no writer.
     */
    public void release() {
        if (engine != null) {
            engine.rollOver();
            if (persistent) {
                if (config != null && config.storage != null) {
                    config.storage.uploadPending(engine);
                }
            }
        }
        context = null;
        engine = null;
        active = false;
    }

    public void close() {
        release();
    }

    public boolean isActive() {
        return active;
    }

    public void setParams(String... params) {
        if (params == null || params.length <= 0) return;
        String[] _params = new String[params.length];
        System.arraycopy(params, 0, _params, 0, params.length);
        engine.setParams(toParamMap(_params));
    }

    public void putHeaders(String... headers) {
        if (headers == null || headers.length <= 0) return;
        String[] _headers = new String[headers.length];
        System.arraycopy(headers, 0, _headers, 0, headers.length);
        // setParams replaces the writer's map, but this merges the pairs into the map the writer
        // already holds.
        engine.getParams().putAll(toParamMap(_headers));
    }

    /**
     * Reads the arguments as key, value pairs, e.g. ("uid:", "7", "type=", "live") gives {uid=7,
     * type=live}. An odd count gives an empty map, and a later duplicate key overwrites an earlier
     * one.
     */
    private HashMap<String, String> toParamMap(String... kv) {
        HashMap<String, String> result = new HashMap<>();

        if (kv != null && kv.length % 2 != 0) {
            return result;
        }

        if (kv != null && kv.length != 0) {
            for (int i = 0, length = kv.length; i + 1 < length; i += 2) {
                String key = kv[i];
                String value = kv[i + 1];
                // 去掉 key 末尾的 ':' 或 '='
                key = key.replaceFirst("[:=]$", "");
                result.put(key, value);
            }
        }
        return result;
    }
}
