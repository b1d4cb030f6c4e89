/*
 * Reports database operation timings as "DATABASE" tracking events through PageTracker, and does
 * nothing while tracking is disabled. Each method sends the operation name under "type", the table
 * under "tb" and the duration under "d". Depending on the operation it adds a count under "size",
 * a success flag under "suc" or query text under "q", all as strings. DatabaseManager creates one
 * instance on each init and hands it out through getPerformanceLogger.
 */
package com.baidu.android.db.core;

import com.baidu.homework.common.tracker.PageTracker;

public class PerformanceLogger {

    public PerformanceLogger() {
    }

    /**
     * The caller's query text goes out as "q" and the result count as "size"; a 12-row result
     * sends size "12".
     */
    public void logQuery(String table, long duration, String query, int count) {
        if (PageTracker.isEnabled()) {
            PageTracker.trackWithParams("DATABASE", "type", "query", "tb", table, "d", String.valueOf(duration), "size", String.valueOf(count), "q", query);
        }
    }

    /**
     * Single-row variants carry only the success flag and no count.
     */
    public void logReplaceSingle(String table, long duration, boolean success) {
        if (PageTracker.isEnabled()) {
            PageTracker.trackWithParams("DATABASE", "type", "replaceSingle", "tb", table, "d", String.valueOf(duration), "suc", String.valueOf(success));
        }
    }

    public void logReplace(String table, long duration, int count, boolean success) {
        if (PageTracker.isEnabled()) {
            PageTracker.trackWithParams("DATABASE", "type", "replace", "tb", table, "d", String.valueOf(duration), "size", String.valueOf(count), "suc", String.valueOf(success));
        }
    }

    public void logInsertSingle(String table, long duration, boolean success) {
        if (PageTracker.isEnabled()) {
            PageTracker.trackWithParams("DATABASE", "type", "insertSingle", "tb", table, "d", String.valueOf(duration), "suc", String.valueOf(success));
        }
    }

    public void logInsertAndGetSingle(String table, long duration, boolean success) {
        if (PageTracker.isEnabled()) {
            PageTracker.trackWithParams("DATABASE", "type", "insertAndGetSingle", "tb", table, "d", String.valueOf(duration), "suc", String.valueOf(success));
        }
    }

    public void logInsert(String table, long duration, int count, boolean success) {
        if (PageTracker.isEnabled()) {
            PageTracker.trackWithParams("DATABASE", "type", "insert", "tb", table, "d", String.valueOf(duration), "size", String.valueOf(count), "suc", String.valueOf(success));
        }
    }

    /**
     * Here "size" holds the affected rows and "q" holds the where clause rather than a query.
     */
    public void logDelete(String table, long duration, String whereClause, int affectedRows) {
        if (PageTracker.isEnabled()) {
            PageTracker.trackWithParams("DATABASE", "type", "delete", "tb", table, "d", String.valueOf(duration), "size", String.valueOf(affectedRows), "q", whereClause);
        }
    }

    public void logDeleteSingle(String table, long duration, boolean success) {
        if (PageTracker.isEnabled()) {
            PageTracker.trackWithParams("DATABASE", "type", "deleteSingle", "tb", table, "d", String.valueOf(duration), "suc", String.valueOf(success));
        }
    }

    /**
     * Only the type, table and duration are sent, with no count or success flag.
     */
    public void logDeleteAll(String table, long duration) {
        if (PageTracker.isEnabled()) {
            PageTracker.trackWithParams("DATABASE", "type", "deleteAll", "tb", table, "d", String.valueOf(duration));
        }
    }

    public void logUpdateSingle(String table, long duration, boolean success) {
        if (PageTracker.isEnabled()) {
            PageTracker.trackWithParams("DATABASE", "type", "updateSingle", "tb", table, "d", String.valueOf(duration), "suc", String.valueOf(success));
        }
    }

    public void logUpdate(String table, long duration, int count, boolean success) {
        if (PageTracker.isEnabled()) {
            PageTracker.trackWithParams("DATABASE", "type", "update", "tb", table, "d", String.valueOf(duration), "size", String.valueOf(count), "suc", String.valueOf(success));
        }
    }
}
