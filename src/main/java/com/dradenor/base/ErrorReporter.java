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

    /**
     * Reports error as raised at where (a class or method name), with an optional note.
     */
    public static void report(String where, Throwable error, String note) {
        report(new RuntimeException(note == null ? where : where + ": " + note, error));
    }

    public static void report(String where, Throwable error) {
        report(where, error, null);
    }

    protected abstract void handle(Throwable error);
}
