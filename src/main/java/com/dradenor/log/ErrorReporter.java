package com.dradenor.log;

/**
 * The app's error reporter (com.dradenor.base.ErrorReporter) under the name NetUtils uses.
 */
public abstract class ErrorReporter extends com.dradenor.base.ErrorReporter {
}
