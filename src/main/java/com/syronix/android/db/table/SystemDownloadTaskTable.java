/*
 * Writes and deletes rows of the table named after SystemDownloadTaskModel's simple class name.
 * Each statement is timed, and the time and outcome go to DatabaseManager's performance logger.
 * Both methods do nothing when DatabaseManager has no open database: replace returns quietly and
 * delete returns 0.
 */
package com.syronix.android.db.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import com.baidu.android.db.core.DatabaseManager;
import com.syronix.android.db.model.SystemDownloadTaskModel;

/**
 * Reads and writes the SystemDownloadTaskModel table through DatabaseManager.
 */
public class SystemDownloadTaskTable {
    /**
     * The table name follows the model's class name, so renaming that class points these calls at
     * a different table.
     */
    private static final String TABLE = SystemDownloadTaskModel.class.getSimpleName();

    public static void replace(SystemDownloadTaskModel model) {
        SQLiteDatabase db = DatabaseManager.getDatabase();
        if (db == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("id", model.id);
        values.put("type", model.type);
        values.put("url", model.url);
        values.put("extra", model.extra);
        values.put("time", model.time);
        long start = SystemClock.elapsedRealtime();
        // SQLite REPLACE deletes any row with the same id and inserts the new one; -1 marks a
        // failed write, which is only logged.
        boolean success = db.replace(TABLE, null, values) != -1;
        DatabaseManager.getPerformanceLogger().logReplaceSingle(TABLE, SystemClock.elapsedRealtime() - start, success);
    }

    /**
     * Deletes the rows matching the where clause, whose "?" take the given values in order.
     */
    public static int delete(String whereClause, Object... whereArgs) {
        SQLiteDatabase db = DatabaseManager.getDatabase();
        if (db == null) {
            return 0;
        }
        // Every argument is bound as text through String.valueOf; for example, delete("id = ?",
        // 42L) binds "42".
        String[] args = new String[whereArgs.length];
        for (int i = 0; i < whereArgs.length; i++) {
            args[i] = String.valueOf(whereArgs[i]);
        }
        long start = SystemClock.elapsedRealtime();
        int rows = db.delete(TABLE, whereClause, args);
        DatabaseManager.getPerformanceLogger().logDelete(TABLE, SystemClock.elapsedRealtime() - start, whereClause, rows);
        return rows;
    }
}
