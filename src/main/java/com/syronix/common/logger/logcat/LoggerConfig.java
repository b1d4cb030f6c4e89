/*
 * Holds logger settings built through Builder and read by the other logger classes; debugEnabled,
 * for instance, controls LogcatPrinter's JSON formatting, levels and locking. Most fields are
 * public and can still be changed after build. getHeaders fills in defaults lazily each time it is
 * called.
 */
package com.syronix.common.logger.logcat;

import com.syronix.common.logger.format.StringTransformer;
import com.syronix.common.logger.upload.LogUploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoggerConfig {

    public LogFilter filter;
    public LogUploader storage;
    public ConfigCallback provider;
    public String tag;
    public boolean enabled = true;
    public boolean debugEnabled = true;
    public String directory;
    /**
     * When set, encodeLog leaves messages as plain text instead of Base64.
     */
    public boolean disableEncode;
    private HashMap<String, String> headers;
    private HashMap<String, String> params;
    private List<StringTransformer> interceptors;

    /**
     * Supplies values the config looks up on demand; getUid fills the uid header.
     */
    public interface ConfigCallback {
        String getParam(String key);

        long getUid();
    }

    private LoggerConfig(Builder builder) {
        storage = builder.storage;
        filter = builder.filter;
        provider = builder.provider;
        tag = builder.tag;
        debugEnabled = builder.debugEnabled;
        // The builder's header map is stored as is, not copied, so later changes through either
        // reference are seen by both.
        headers = builder.headers;
        params = builder.params;
        directory = builder.directory;
        enabled = builder.enabled;
        interceptors = builder.interceptors;
    }

    /**
     * Adds uid from the provider when it is missing or "-1", and type "live" when missing, then
     * returns the stored map itself. For example, empty headers with a provider whose uid is 42
     * become {uid=42, type=live}. With no provider, uid is "-1" and is retried on the next call.
     */
    public HashMap<String, String> getHeaders() {
        if (!headers.containsKey("uid") || ("-1").equals(headers.get("uid"))) {
            headers.put("uid", provider != null ? provider.getUid() + "" : "-1");
        }
        if (!headers.containsKey("type")) {
            headers.put("type", "live");
        }
        return headers;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public List<StringTransformer> getInterceptors() {
        return interceptors;
    }

    /**
     * Fields without a setter here, such as filter, storage and enabled, are public and can be
     * assigned directly before build().
     */
    public static class Builder {
        public LogFilter filter;
        public LogUploader storage;
        public ConfigCallback provider;
        public String tag;
        public boolean enabled = true;
        public boolean debugEnabled = true;
        public HashMap<String, String> headers = new HashMap<>();
        public String directory;
        private HashMap<String, String> params;
        private List<StringTransformer> interceptors = new ArrayList<>();

        public Builder setProvider(ConfigCallback provider) {
            this.provider = provider;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        public Builder setHeaders(HashMap<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setDirectory(String directory) {
            this.directory = directory;
            return this;
        }

        public LoggerConfig build() {
            return new LoggerConfig(this);
        }
    }
}
