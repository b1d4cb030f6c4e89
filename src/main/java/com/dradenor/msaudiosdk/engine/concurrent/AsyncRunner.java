package com.dradenor.msaudiosdk.engine.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Waits for a task on a background thread and passes its result to a callback.
 */
public class AsyncRunner {

    /**
     * Cached pool, so each pending wait holds its own thread while blocked and new threads are
     * created as needed.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();

    private static volatile AsyncRunner instance;

    public static AsyncRunner getInstance() {
        if (instance == null) {
            synchronized (AsyncRunner.class) {
                if (instance == null) {
                    instance = new AsyncRunner();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once, and the callback runs on a pool thread. If get() throws from failure,
     * cancellation or interrupt, the callback is never called.
     */
    public <T> void submitAndNotify(Future<T> task, CompletionCallback<T> callback) {
        executor.submit(() -> awaitResult(task, callback));
    }

    private static <T> Void awaitResult(Future<T> task, CompletionCallback<T> callback) throws Exception {
        callback.onCompleted(task.get());
        return null;
    }

    /**
     * Implement this interface to get the notification.
     */
    public interface CompletionCallback<T> {
        public void onCompleted(T result);
    }
}
