/*
 * Checked error that init catches when building a PluginHandle fails.
 */
package com.syronix.hybrid.plugin.exception;

public class InvalidPluginException extends Exception {
    public InvalidPluginException(String message) {
        super(message);
    }
}
