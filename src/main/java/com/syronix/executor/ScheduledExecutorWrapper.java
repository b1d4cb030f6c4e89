/*
 * Forwards every scheduling, execution and lifecycle call to the executor it wraps.
 * AbstractExecutorService supplies submit, invokeAll and invokeAny; these build their futures and
 * hand them to execute, so they also run on the wrapped executor. Callers holding the wrapper
 * cannot cast it to the pool's own class to change its settings.
 */
package com.syronix.executor;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Hands out a shared pool as a plain ScheduledExecutorService, so callers see only the
 * scheduling methods and not the pool's settings.
 */
class ScheduledExecutorWrapper extends AbstractExecutorService implements ScheduledExecutorService {

    /**
     * The shared executor; the wrapper keeps no state of its own.
     */
    private final ScheduledExecutorService executor;

    ScheduledExecutorWrapper(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }

    @Override
    public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        return executor.schedule(command, delay, unit);
    }

    @Override
    public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        return executor.schedule(callable, delay, unit);
    }

    @Override
    public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        return executor.scheduleAtFixedRate(command, initialDelay, period, unit);
    }

    @Override
    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        return executor.scheduleWithFixedDelay(command, initialDelay, delay, unit);
    }

    @Override
    public void shutdown() {
        // Lifecycle calls are forwarded too, so shutting down the wrapper shuts down the wrapped
        // executor for everyone who shares it.
        executor.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        return executor.shutdownNow();
    }

    @Override
    public boolean isShutdown() {
        return executor.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return executor.isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return executor.awaitTermination(timeout, unit);
    }
}
