/*
 * Single-thread promise: it must be created on a thread with a Looper, because the Handler binds
 * to it, and used only from that thread. resolve stores the value, posts each queued success
 * callback to the handler so that they run later rather than inside resolve, and then empties the
 * queue.
 */
package com.dradenor.base;

import android.os.Handler;

import java.util.LinkedList;
import java.util.List;

/**
 * Simplified promise implementation.
 */
public class Promise<T> {

    public static class UnhandledRejectionException extends RuntimeException {
        public UnhandledRejectionException(String name, Throwable cause) {
            super(name, cause);
        }
    }

    private static final int UNRESOLVED = 0;
    private static final int RESOLVED   = 1;

    private final List<ValueCallback<T>> successCallbacks = new LinkedList<>();
    private final List<ValueCallback<Exception>> failureCallbacks = new LinkedList<>();

    private final Thread thread;
    private final Handler handler;

    private int state;
    private T result;

    public Promise() {
        this.state = UNRESOLVED;
        this.thread = Thread.currentThread();
        // Bound to the constructing thread's Looper, which is where dispatched callbacks run.
        this.handler = new Handler();
    }

    public void resolve(T value) {
        checkThread();
        // With assertions enabled, a second resolve fails here.
        assert state == UNRESOLVED;

        this.state = RESOLVED;
        this.result = value;

        for (ValueCallback<T> callback : successCallbacks) {
            dispatch(callback, value);
        }
        // Cleared after posting so that no callback is dispatched twice.
        successCallbacks.clear();
    }

    private void checkThread() {
        assert thread ==  Thread.currentThread() : "Promise must only be used on a single Thread.";
    }

    private <S> void dispatch(ValueCallback<S> callback, S value) {
        handler.post(callback.toRunnable(value));
    }
}
