/*
 * Adds no behaviour to ThreadPoolExecutor. The pool size, keep-alive, queue and thread factory all
 * come from the caller, so the pool's limits are set where it is built.
 */
package com.dradenor.net;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool that runs the OkHttp dispatcher's calls.
 */
class NetThreadPoolExecutor extends ThreadPoolExecutor {

    NetThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                          BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }
}
