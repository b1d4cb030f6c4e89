package com.dradenor.base;

/**
 * ErrorReporter under the name the startup initializers use.
 */
public abstract class ExceptionReporter extends ErrorReporter {
}
