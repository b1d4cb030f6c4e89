/*
 * Checked error that invokeAction treats as an unknown method, returning null.
 */
package com.syronix.hybrid.plugin.exception;

public class InvalidPluginMethodException extends Exception {
    public InvalidPluginMethodException(String message) {
        super(message);
    }
}
