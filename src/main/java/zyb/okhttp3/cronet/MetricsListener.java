package zyb.okhttp3.cronet;

/**
 * Callback for one request's host, address, protocol, result and duration in milliseconds.
 */
public interface MetricsListener {
    void onRequestMetrics(String host, String ip, String protocol,
                          String result, long costMs);
}
