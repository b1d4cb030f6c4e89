package zyb.okhttp3.cronet;

/**
 * Receives every report's name and flat key/value params, sampled or not.
 */
public interface HostIpsListener {
    void onHostIps(String host, String[] params);
}
