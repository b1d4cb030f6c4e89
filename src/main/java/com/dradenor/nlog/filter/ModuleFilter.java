/*
 * The module number never changes the result: each call reads NLogManager.INSTANCE.isEnabled()
 * afresh, so all modules switch together.
 */
package com.dradenor.nlog.filter;

import com.dradenor.nlog.core.NLogManager;

/**
 * Decides whether a module's events are recorded; with no per-module settings every module follows
 * the statistics switch.
 */
public class ModuleFilter {

    public static boolean isEnabled(int module) {
        return NLogManager.INSTANCE.isEnabled();
    }
}
