/*
 * Thrown by init with the failing class name and the cause.
 */
package com.syronix.hybrid.plugin.exception;

public class PluginLoadException extends Exception {
    public PluginLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
