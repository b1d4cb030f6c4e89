/*
 * Passes a throwable to the configured CronetListener's onError, or does nothing if no listener is
 * set.
 */
package zyb.okhttp3.cronet;

public class ExceptionReporter {
    public static void reportThrowable(Throwable throwable) {
        CronetListener listener = CronetConfig.getListener();
        if (listener != null) {
            listener.onError(throwable);
        }
    }
}
