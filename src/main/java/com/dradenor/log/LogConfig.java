/*
 * Settings fixed at build time. A fresh Builder gives a disabled config with level VERBOSE, so
 * enabled(true) alone lets every priority through.
 */
package com.dradenor.log;

/**
 * Whether loggers write, and from which android.util.Log priority up.
 */
public class LogConfig {

    /**
     * Package-private so LoggerFactory can read them without getters.
     */
    final boolean enabled;
    final int level;

    private LogConfig(Builder builder) {
        enabled = builder.enabled;
        level = builder.level;
    }

    public static class Builder {
        private boolean enabled;
        private int level = android.util.Log.VERBOSE;

        public Builder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder level(int level) {
            this.level = level;
            return this;
        }

        public LogConfig build() {
            return new LogConfig(this);
        }
    }
}
