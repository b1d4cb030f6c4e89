/*
 * Receives page events with a label and any number of extra strings.
 */
package com.syronix.export;

/**
 * Event handler of the pages.
 */
public interface LoaderFactory {
    void onEvent(String event, String label, String... params);
}
