package com.dradenor.base;

public abstract class ErrorReporter {
    private static ErrorReporter handler;

    /**
     * While no handler is set, the error is silently dropped.
     */
    public static void report(Throwable error) {
        if (handler != null) {
            handler.handle(error);
        }
    }

    protected abstract void handle(Throwable error);
}
