/*
 * Holds the settings for the normal pool: size, keep-alive, core-thread timeout and thread-name
 * prefix. TaskExecutors.getNormalExecutor reads them through the lazily created shared instance.
 */
package com.syronix.executor;

public class PoolConfig {
    /**
     * Defaults to PoolSizes.maxPoolSize, which is between 2 and 8.
     */
    int poolSize = PoolSizes.maxPoolSize;
    long keepAliveSeconds = 60;
    boolean allowCoreTimeout = false;
    String threadName = "TaskExecN";
    private volatile static PoolConfig instance;

    static PoolConfig getInstance() {
        if(instance==null){
            instance = new PoolConfig();
        }
        return instance;
    }

    private PoolConfig() {
    }

}
