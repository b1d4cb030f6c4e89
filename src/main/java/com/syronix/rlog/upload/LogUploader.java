/*
 * Upload contract: a subclass sends the text and reports the outcome through Callback, as either a
 * result string or a failure message.
 */
package com.syronix.rlog.upload;

/**
 * Sends one event text of a log type to the log server; the app's log setup supplies it.
 */
public abstract class LogUploader {

    public interface Callback {
        void onSuccess(String result);

        void onFailure(String message);
    }

    public abstract void upload(String logType, String text, Callback callback);
}
