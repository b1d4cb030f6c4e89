/*
 * Single shared relay that passes log lines to one registered LogSink, with a static mode that
 * decides which side may obtain it. getInstance(type) returns the singleton only when the mode
 * matches, and null otherwise. write drops lines and isReady returns false while no sink is set.
 */
package com.syronix.common.logger.logcat;

public class LogcatWriter {

    public static WriteType writeType = WriteType.CONSOLE;
    private LogSink listener;

    private static class InstanceHolder {
        private static final LogcatWriter INSTANCE = new LogcatWriter();
    }

    public static LogcatWriter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static LogcatWriter getInstance(WriteType writeType) {
        if (LogcatWriter.writeType == writeType) {
            return getInstance();
        }
        return null;
    }

    public interface LogSink {
        void write(String log);

        boolean isReady();
    }

    public enum WriteType {
        PRINTER,
        CONSOLE
    }

    public void write(String log) {
        if (listener != null) {
            listener.write(log);
        }
    }

    public void setListener(LogSink listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        if (listener != null) {
            return listener.isReady();
        }
        return false;
    }

}
