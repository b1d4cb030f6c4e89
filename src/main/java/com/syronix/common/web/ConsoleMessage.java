/*
 * An immutable copy of a page console message, so clients of the kit never touch the platform
 * message type.
 */
package com.syronix.common.web;

/**
 * A console message of the page, as the kit reports it.
 */
public class ConsoleMessage {

    private final String message;
    private final String sourceId;
    /**
     * The line in the source where the message was logged, as the web view reported it.
     */
    private final int lineNumber;

    public ConsoleMessage(String message, String sourceId, int lineNumber) {
        this.message = message;
        this.sourceId = sourceId;
        this.lineNumber = lineNumber;
    }

    public String getMessage() {
        return message;
    }

    public String getSourceId() {
        return sourceId;
    }

    public int getLineNumber() {
        return lineNumber;
    }
}
