/*
 * Runs one delayed task on a shared Handler; the task marks the login as timed out and calls the
 * listener once. Login result handlers check isTimedOut to drop results that arrive after the
 * timeout.
 */
package com.quatanix.app.user.login;

import android.os.Handler;
import android.os.Looper;

/**
 * Single shared timeout for login; scheduling again removes the earlier post and replaces the task
 * reference.
 */
public class LoginTimeoutGuard {
    public static interface TimeoutListener {
        public void onTimeEnd();
    }

    /**
     * Created when the class is first loaded and bound to that thread's Looper, which is where the
     * timeout task runs.
     */
    private static Handler handler = new Handler(Looper.myLooper());

    //超时时间 3500ms
    private static final int TIME_OUT = 3500;

    private static Runnable timeoutTask;

    private static TimeoutListener timeoutListener;
    private static boolean timedOut;

    public static void schedule(TimeoutListener listener) {
        timedOut = false;

        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
        }
        timeoutListener = listener;
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                // Set before the listener runs and left true until the next schedule, since cancel
                // does not reset it.
                timedOut = true;
                if (timeoutListener != null) {
                    timeoutListener.onTimeEnd();
                    timeoutListener = null;
                }
            }
        };

        handler.postDelayed(timeoutTask, TIME_OUT);
    }

    public static boolean isTimedOut() {
        return timedOut;
    }

    public static void cancel() {
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
        }
        timeoutListener = null;
    }
}
