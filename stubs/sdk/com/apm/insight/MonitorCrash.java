// Stand-in for ByteDance APM's crash SDK com.apm.insight.MonitorCrash; the SDK and its report server are
// not served. It holds what the app sets and sends nothing.
package com.apm.insight;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MonitorCrash {
    private final Config config = new Config();
    private final Map<String, String> tags = new HashMap<>();
    private AttachUserData userData;
    private String reportUrl;

    public static MonitorCrash init(Context context, String aid, long versionCode, String versionName) {
        return new MonitorCrash();
    }

    public void setCustomDataCallback(AttachUserData userData) {
        this.userData = userData;
    }

    public Config config() {
        return config;
    }

    public void setReportUrl(String url) {
        this.reportUrl = url;
    }

    public void addTags(String key, String value) {
        tags.put(key, value);
    }

    public static class Config {
        private String channel;
        private String deviceId;
        private String uid;

        public Config setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Config setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public void setUID(String uid) {
            this.uid = uid;
        }
    }
}
