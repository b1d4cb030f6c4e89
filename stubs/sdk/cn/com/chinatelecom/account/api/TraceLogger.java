package cn.com.chinatelecom.account.api;

/**
 * Stands in for the log hook of China Telecom's account SDK (CtAuth), which is not served.
 */
public interface TraceLogger {
    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg, Throwable throwable);
}
