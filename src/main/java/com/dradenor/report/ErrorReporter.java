package com.dradenor.report;

/**
 * The app's error reporter (com.dradenor.base.ErrorReporter) under the name the base activity uses.
 */
public abstract class ErrorReporter extends com.dradenor.base.ErrorReporter {
}
