/*
 * Runs work on the shared AsyncTask thread pool and hands follow-up work to the Android main
 * thread through one Handler bound to the main Looper. Callers can run a ThreadTask on the pool,
 * post one to the main thread, or chain the two so the post is queued only after the background
 * work returns. A BackgroundTask computes its result on the pool and then receives it in
 * onPostExecute on the main thread.
 */
package com.baidu.homework.common.async;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class AsyncExecutor {

    private static Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
    /**
     * Package-visible so BackgroundTask and other classes in this package post through the same
     * main-thread handler.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void execute(ThreadTask task) {
        executor.execute(task);
    }

    public static void executeThenPost(final ThreadTask work, final ThreadTask post) {
        executeThenPostDelayed(work, post, 0);
    }

    public static void executeAsync(final BackgroundTask<?> task) {
        task.execute(executor, mainHandler);
    }

    public static void executeThenPostDelayed(final ThreadTask work, final ThreadTask post, final int delay) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                work.doWork();
                // Queued only after doWork returns; if doWork throws, the post task never runs.
                mainHandler.postDelayed(post, delay);
            }
        });
    }

    public static void postDelayed(ThreadTask task, int delay) {
        mainHandler.postDelayed(task, delay);
    }

    public static void post(ThreadTask task) {
        mainHandler.postDelayed(task, 0);
    }

    public abstract static class BackgroundTask<Result> {

        final void execute(Executor executor, final Handler handler) {
            executor.execute(new ThreadTask() {
                @Override
                public void doWork() {
                    // doInBackground runs on a pool thread, and its result, null included, is
                    // captured and handed unchanged to onPostExecute on the main thread.
                    final Result result = doInBackground();
                    mainHandler.post(new ThreadTask() {
                        @Override
                        public void doWork() {
                            onPostExecute(result);
                        }
                    });
                }
            });
        }

        public abstract Result doInBackground();

        public abstract void onPostExecute(Result result);

    }
}
