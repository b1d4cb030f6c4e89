package zyb.okhttp3.cronet;

import android.content.Context;
import android.text.TextUtils;

import com.dradenor.org.chromium.net.ac;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Static configuration and callbacks shared by the Cronet HTTP client.
 */
public class CronetConfig {
    private static Context appContext;
    private static String cacheDir;
    private static CronetListener listener;
    private static MetricsListener metricsListener;
    private static HostIpsListener hostIpsListener;
    private static String appVersion;
    private static String channel;
    private static Integer timeout;

    private static volatile Map<String, String> pendingEvents = new HashMap<>();

    public static Context getContext() {
        return appContext;
    }

    public static String getCacheDir() {
        // The stored path is returned only if it names an existing directory; otherwise a
        // "cronet-cache" subfolder of the app cache is used, falling back to the app cache itself
        // when that folder neither exists nor can be created. The fallback path is not stored, so
        // this check repeats on every call.
        if (cacheDir == null || !new File(cacheDir).isDirectory()) {
            File dir = new File(appContext.getCacheDir(), "cronet-cache");
            File finalDir = (dir.mkdirs() || dir.isDirectory()) ? dir : appContext.getCacheDir();
            return finalDir.getAbsolutePath();
        }
        return cacheDir;
    }

    public static CronetListener getListener() {
        return listener;
    }

    public static MetricsListener getMetricsListener() {
        return metricsListener;
    }

    public static HostIpsListener getHostIpsListener() {
        return hostIpsListener;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getDohIps() {
        return DohIpSorter.getSortedDohIps(getContext());
    }

    public static Integer getTimeout() {
        return timeout;
    }

    /**
     * Hands over the pending map and nulls the field, so only the first caller gets the events and
     * every later call returns null.
     */
    static synchronized Map<String, String> drainPendingEvents() {
        Map<String, String> events = pendingEvents;
        pendingEvents = null;
        return events;
    }

    /**
     * Adds the host to Cronet's host configuration.
     */
    public static void registerHost(String host) {
        // Null or empty hosts are ignored.
        if (TextUtils.isEmpty(host)) {
            return;
        }
        ac.b hostConfig = new ac.b(host, host, true);
        ac.c.a().a(hostConfig);
    }
}
