/*
 * Holds one route's hybrid settings, built once through Builder and read by getters; HybridManager
 * reads poolSize and maxRetries from it to size the WebView pool. Builder sets only useCache,
 * loader, forceDownload, debug, homeUrl, pageUrl, offlinePath and tag. Every other field keeps
 * Java's default of false, zero or null, and headers starts as an empty map. canDownloadCaches
 * combines a stored disk flag, forceDownload, the device class, allowDownload and the OS level.
 */
package com.syronix.export;

import android.os.Build;

import androidx.collection.ArrayMap;

import com.syronix.codec.DeviceState;
import com.syronix.router.HybridLogcat;
import com.syronix.router.SPUtils;

import java.util.Map;

public class RouteConfig {

    private final String bizName;
    private final boolean useCache;
    /**
     * This is the same ArrayMap the Builder created, not a copy, and getHeaders hands it out as
     * is, so edits through either object reach this config.
     */
    private ArrayMap<String, String> headers;
    private CacheStore cacheStore;
    /**
     * Volatile for cross-thread visibility, though only the constructor writes it here.
     */
    private volatile boolean offline;
    private boolean allowDownload;
    private boolean forceDownload;

    private StorageStrategy storageStrategy;

    private long timeoutMillis;

    private ResourceLoader loader;

    private boolean skipDownload;
    private String userAgent;
    private String baseUrl;

    /**
     * Builder has no setter for this field or for maxRetries, so every built config carries 0.
     */
    private int poolSize;//webview池数量
    private int maxRetries;

    private final String homeUrl;
    private final String pageUrl;
    private final String offlinePath;

    private final String tag;
    private final boolean debug;

    /**
     * Copies each builder field, and only headers is shared by reference.
     */
    private RouteConfig(Builder builder) {
        bizName = builder.bizName;
        useCache = builder.useCache;
        headers = builder.headers;
        cacheStore = builder.cacheStore;
        offline = builder.offline;
        allowDownload = builder.allowDownload;
        forceDownload = builder.forceDownload;
        storageStrategy = builder.storageStrategy;
        timeoutMillis = builder.timeoutMillis;
        loader = builder.loader;
        skipDownload = builder.skipDownload;
        userAgent = builder.userAgent;
        baseUrl=builder.baseUrl;
        poolSize=builder.poolSize;
        maxRetries=builder.maxRetries;
        homeUrl = builder.homeUrl;
        pageUrl = builder.pageUrl;
        offlinePath = builder.offlinePath;
        tag = builder.tag;
        debug = builder.debug;
    }

    public String getBizName() {
        return bizName;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean isOffline() {
        return offline;
    }

    public boolean isSkipDownload() {
        return skipDownload;
    }

    public CacheStore getCacheStore() {
        return cacheStore;
    }

    public StorageStrategy getStorageStrategy() {
        return storageStrategy;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public ResourceLoader getLoader() {
        return loader;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getPoolSize() {
        return poolSize;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getOfflinePath() {
        return offlinePath;
    }

    public String getTag() {
        return tag;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Checks run in a fixed order: a stored low-disk flag vetoes everything, then forceDownload
     * wins, then a low-resource device vetoes, and finally allowDownload or Android 6.0 (API 23)
     * and above permits. Example: forceDownload true on a low-resource device returns true, but
     * with the low-disk flag set it returns false.
     */
    public boolean canDownloadCaches() {
        // Read from SPUtils under this key, and a missing entry counts as false.
        boolean LOW_FREE_DISK_SPACE = SPUtils.getBoolean("sp_low_free_internal_storage_space", false);
        if(LOW_FREE_DISK_SPACE) {
            //最高优先级,磁盘空间不足时 不走下载资源
            HybridLogcat.d("routeV3 INTERNAL_STORAGE enableDownloadCaches 最高优先级,磁盘空间不足时 不走下载资源 LOW_FREE_DISK_SPACE: true,  return false");
            return false;
        }
        if (forceDownload)
            return true;
        boolean isLowResourceDevice = DeviceState.isLowResourceDevice();
        if (isLowResourceDevice)
            return false;
        // On API 23 and above this is true even when allowDownload is false; below that,
        // allowDownload alone decides.
        boolean enableDownloadCaches = allowDownload || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        return enableDownloadCaches;
    }

    public static class Builder {

        private String bizName;
        private boolean useCache;
        /**
         * One map is created per Builder, and every config built from the same Builder shares it.
         */
        private final ArrayMap<String, String> headers = new ArrayMap<>();
        private CacheStore cacheStore;
        private boolean offline;
        private boolean allowDownload;
        private boolean forceDownload;

        private StorageStrategy storageStrategy;

        private long timeoutMillis;

        private ResourceLoader loader;

        private boolean skipDownload;

        private boolean debug;
        private String userAgent;
        private String baseUrl;

        private int poolSize;
        private int maxRetries;

        private String homeUrl;
        private String pageUrl;
        private String offlinePath;

        private String tag;

        public Builder setUseCache(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        public Builder setLoader(ResourceLoader loader) {
            this.loader = loader;
            return this;
        }

        public Builder setForceDownload(boolean forceDownload) {
            this.forceDownload = forceDownload;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setHomeUrl(String homeUrl) {
            this.homeUrl = homeUrl;
            return this;
        }

        public Builder setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
            return this;
        }

        public Builder setOfflinePath(String offlinePath) {
            this.offlinePath = offlinePath;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Performs no validation, so null URLs, a null path and a null tag pass through unchanged.
         */
        public RouteConfig build() {
            return new RouteConfig(this);
        }
    }

}
