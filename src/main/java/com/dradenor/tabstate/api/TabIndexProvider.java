/*
 * Callers get a plain int; nothing here fixes its range or first value.
 */
package com.dradenor.tabstate.api;

/**
 * A screen with tabs that tells which tab is current.
 */
public interface TabIndexProvider {
    int getCurrentTabIndex();
}
