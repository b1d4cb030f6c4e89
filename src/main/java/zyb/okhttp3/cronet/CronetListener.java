/*
 * Receives sampled reports as a name plus flat key/value array, and errors.
 */
package zyb.okhttp3.cronet;

public interface CronetListener {
    void onResolved(String host, String[] params);

    void onError(Throwable throwable);
}
