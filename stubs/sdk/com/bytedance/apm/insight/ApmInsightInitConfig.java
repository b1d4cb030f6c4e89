// Stand-in for ByteDance APM Insight's ApmInsightInitConfig (com.bytedance.apm.insight); the SDK is not
// served. It only holds the settings that the app gives it.
package com.bytedance.apm.insight;

public class ApmInsightInitConfig {
    String aid;
    String reportDomain;
    String channel;
    boolean debugMode;
    IDynamicParams dynamicParams;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final ApmInsightInitConfig config = new ApmInsightInitConfig();

        public Builder aid(String aid) {
            config.aid = aid;
            return this;
        }

        /**
         * This switch and the next four ignore their flag in this stub and change nothing; in APM
         * Insight each one turns its monitor on or off.
         */
        public Builder blockDetect(boolean enable) {
            return this;
        }

        public Builder seriousBlockDetect(boolean enable) {
            return this;
        }

        public Builder fpsMonitor(boolean enable) {
            return this;
        }

        public Builder enableWebViewMonitor(boolean enable) {
            return this;
        }

        public Builder memoryMonitor(boolean enable) {
            return this;
        }

        public Builder debugMode(boolean debug) {
            config.debugMode = debug;
            return this;
        }

        public Builder defaultReportDomain(String domain) {
            config.reportDomain = domain;
            return this;
        }

        public Builder channel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder setDynamicParams(IDynamicParams params) {
            config.dynamicParams = params;
            return this;
        }

        public ApmInsightInitConfig build() {
            return config;
        }
    }
}
