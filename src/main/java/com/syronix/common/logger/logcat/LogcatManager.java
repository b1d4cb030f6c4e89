/*
 * Coordinates logcat capture for the app. init stores the application context and config,
 * registers this object as the LogcatWriter sink and starts the LogcatReader thread. It then trims
 * old files and uploads recent ones on a background thread, and chains a crash handler in front of
 * the previous one. Named LogcatAgent objects kept in a concurrent map receive every line passed
 * to write while they are active. createLogger and removeLogger must run after init.
 */
package com.syronix.common.logger.logcat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.syronix.common.logger.file.LogFileUtils;
import com.syronix.common.logger.upload.DefaultUploader;
import com.syronix.common.logger.util.LoggerUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LogcatManager implements LogcatWriter.LogSink {

    private Context appContext;
    private LogcatReader writerThread;
    /**
     * Agents keyed by log name. Iterators of a ConcurrentHashMap do not throw
     * ConcurrentModificationException, so write can loop while agents are added or removed.
     */
    private ConcurrentHashMap<String, LogcatAgent> loggers;
    private LoggerConfig config;
    private Handler mainHandler;
    /**
     * Set only at the end of a successful init. While it is false, createLogger and removeLogger
     * log an error and return.
     */
    private boolean initialized;

    public LogcatManager() {
        initialized = false;
        mainHandler = new Handler(Looper.getMainLooper());
        loggers = new ConcurrentHashMap<>();
    }

    public static LogcatManager getInstance() {
        return LogcatManagerHolder.INSTANCE;
    }

    public void init(Context context, final LoggerConfig config) {
        // A null context is reported under the log tag rather than thrown, and the manager stays
        // uninitialized.
        if (context == null) {
            try {
                throw new LoggerException("LogcatManager初始化参数Context 不可为空");
            } catch (LoggerException e) {
                Log.e("lib_logger", e.getMessage(), e);
            }
            return;
        }
        this.appContext = context.getApplicationContext();
        this.config = config;
        LoggerUtils.init(context);
        // config is read without a null check, so init needs a non-null config. A missing storage
        // is replaced by a DefaultUploader.
        if (config.storage == null) {
            this.config.storage = new DefaultUploader(appContext);
        }
        loggers.clear();
        LogcatWriter.getInstance().setListener(this);
        startWorkerThread();
        initialized = true;

        new Thread() {
            @Override
            public void run() {
                trimOldLogs();

                // 上传两天前零点至今的日志
                LogFileUtils.prepareLogFiles(appContext);
                // Example: if now is 15:30:12.345 on day D, the start becomes 00:00:12.345 on day
                // D-2, since seconds and milliseconds are left unchanged.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -2);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                long beforeTime = calendar.getTimeInMillis();
                long nowTime = System.currentTimeMillis();
                List<File> fileList = LogFileUtils.listLogFiles(appContext, beforeTime, nowTime);
                // listLogFiles may return null, in which case nothing is uploaded.
                if (fileList != null && LogcatManager.this.config.storage != null) {
                    LogcatManager.this.config.storage.uploadFiles(fileList.toArray(new File[0]));
                }
            }
        }.start();

        // The previous handler is captured before being replaced, so a crash is still passed on to
        // it after handleCrash has run.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handleCrash(e);

                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(t, e);
                }
            }
        });
    }

    public LoggerConfig getConfig() {
        return config;
    }

    private void startWorkerThread() {
        try {
            // The reader is created once and started only if not alive. A thread that has already
            // finished cannot be restarted; Thread.start then throws IllegalThreadStateException,
            // which the catch absorbs.
            if (writerThread == null) {
                writerThread = new LogcatReader();
            }
            if (!writerThread.isAlive()) {
                writerThread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 添加一个日志上报agent，并指定附加字段
    public void createLogger(String logName, LogFilter logFilter, String... headers) {
        if (!initialized) {
            try {
                throw new LoggerException("LogcatManager 未调用init，请在init之后调用该方法");
            } catch (LoggerException e) {
                Log.e("lib_logger", e.getMessage(), e);
            }
            return;
        }
        LogcatAgent existLogger;
        // An agent already registered under this name is removed and closed first, so each name
        // maps to one agent.
        if (loggers.containsKey(logName)) {
            existLogger = loggers.remove(logName);
            existLogger.close();
        }
        LogcatAgent logger = new LogcatAgent(appContext, logName, config, true);
        logger.setParams(headers);
        // setFilter is called only with a non-null filter.
        if (logFilter != null) {
            logger.setFilter(logFilter);
        }
        loggers.put(logName, logger);
    }

    public void removeLogger(final String logName, final String... headers) {
        if (!initialized) {
            try {
                throw new LoggerException("LogcatManager 未调用init，请在init之后调用该方法");
            } catch (LoggerException e) {
                Log.e("lib_logger", e.getMessage(), e);
            }
            return;
        }
        if (config == null || !config.enabled) {
            // Logger未激活时，立即结束当前日志
            if (loggers.containsKey(logName)) {
                LogcatAgent logger = loggers.remove(logName);
                logger.putHeaders(headers);
                logger.close();
            }
        } else {
            // 1.5s后结束当前日志Logger，防止遗漏部分日志
            mainHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The name is looked up again when the delayed task runs, because the map may
                    // have changed during the 1500 ms. Headers are applied before the agent is
                    // closed.
                    if (loggers.containsKey(logName)) {
                        LogcatAgent logger = loggers.remove(logName);
                        logger.putHeaders(headers);
                        logger.close();
                    }
                }
            }, 1500);
        }
    }

    @Override
    public synchronized boolean isReady() {
        // The sink reports ready only while at least one agent is registered.
        return !loggers.isEmpty();
    }

    @Override
    public void write(String logContent) {
        // Every active agent receives the same line. Inactive agents are skipped but stay in the
        // map.
        for (Map.Entry<String, LogcatAgent> entry : loggers.entrySet()) {
            final LogcatAgent agent = entry.getValue();
            if (agent != null && agent.isActive()) {
                agent.log(logContent);
            }
        }
    }

    private void handleCrash(Throwable e) {
        // 崩溃前写入异常信息
        if (writerThread != null) {
            // The reader is cancelled before the stack trace is written and the agents are closed.
            // After that the map is emptied and the context cleared.
            writerThread.cancel();
        }
        LogcatPrinter.writeLog("e", "exception", Log.getStackTraceString(e));

        for (String key : loggers.keySet()) {
            LogcatAgent agent = loggers.get(key);
            if (agent != null) {
                agent.close();
            }
        }
        loggers.clear();
        appContext = null;
    }

    // 清理太旧的日志文件
    private synchronized void trimOldLogs() {
        LogFileUtils.deleteOldFiles(appContext, 10);
    }

    public String encodeLog(String logContent) {
        // config must already be set by init, because disableEncode is read first.
        if (config.disableEncode) return logContent;
        if (TextUtils.isEmpty(logContent)) {
            return logContent;
        }
        try {
            // The output is start marker + payload + end marker, each in Base64 without line
            // breaks. Example: "ab" as UTF-8 bytes 0x61 0x62 encodes to "YWI=", which ends up
            // between the two markers.
            String startMarker = Base64.encodeToString("log_encode_start".getBytes(), Base64.NO_WRAP);
            String endMarker = Base64.encodeToString("log_encode_end".getBytes(), Base64.NO_WRAP);
            String encodeStr = Base64.encodeToString(logContent.getBytes("UTF-8"),
                    Base64.NO_WRAP);
            logContent = startMarker + encodeStr + endMarker;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return logContent;
    }

    /**
     * The holder class is loaded only on the first getInstance call, so the singleton is created
     * lazily and exactly once, even with concurrent callers.
     */
    private static class LogcatManagerHolder {
        private static final LogcatManager INSTANCE = new LogcatManager();
    }

}
