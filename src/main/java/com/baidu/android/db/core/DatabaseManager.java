/*
 * Opens one shared SQLite database and keeps a master table that maps each registered table
 * class's simple name to its schema version. At startup it creates or upgrades those tables inside
 * a single transaction. init must run before getDatabase or close; it stores the context and table
 * list so getDatabase can reopen the database lazily. If the helper reports a version change, or
 * table setup fails in a release build, the file is deleted and init runs again, and a second
 * setup failure is thrown. getOrSelection and getAndSelection build WHERE clauses with one
 * placeholder per column.
 */
package com.baidu.android.db.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.homework.common.log.Logger;
import com.baidu.homework.config.AppConfig;

import java.util.ArrayList;

public class DatabaseManager {
    private static final int VERSION = 1;
    private static final String DATABASE_NAME = "iknow.db";

    /**
     * Shared handle set by init; it is null until init succeeds and after opening fails.
     */
    private static SQLiteDatabase database;
    private static Context sContext;
    private static PerformanceLogger performanceLogger;
    private static ArrayList<Class<? extends TableSchema>> tables = new ArrayList<>();

    /**
     * Set before the single release-build retry after a failed table setup; a failure while it is
     * true is thrown instead of retried.
     */
    private static boolean isRetrying = false;

    /**
     * Set by the helper's onUpgrade; init checks it right after opening, then wipes and recreates
     * the file.
     */
    static boolean isDbVersionChanged = false;
    static String defDbName = DATABASE_NAME;
    private static Logger log = Logger.getLogger("DatabaseManager");

    public DatabaseManager() {
    }

    /**
     * Joins the columns with useAndOr, each followed by a placeholder. For ("and", "a", "b") the
     * loop yields "a=? and b=? " with a trailing space, and one column yields "a=?". Null or no
     * columns yields null, which SQLiteDatabase query, update and delete treat as no WHERE clause.
     */
    private static String getSelection(String useAndOr, String... selection) {
        if (selection == null || selection.length == 0) {
            return null;
        }

        final int size = selection.length;
        if (size == 1) {
            return selection[0] + "=?";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            sb.append(selection[i]);
            sb.append("=? ");
            if (i < size - 1) {
                sb.append(useAndOr + " ");
            }
        }
        return sb.toString();
    }

    public static String getOrSelection(String... selection) {
        return getSelection("or", selection);
    }

    public static String getAndSelection(String... selection) {
        return getSelection("and", selection);
    }

    /**
     * 全局初始化DB
     *
     * @param tables  要初始化的表执行类
     */
    public static void init(Context context, ArrayList<Class<? extends TableSchema>> tables) {
        init(context, tables, defDbName);
    }

    /**
     * 使用传入的dbName初始化DB
     */
    public static synchronized void init(final Context context, ArrayList<Class<? extends TableSchema>> tables, String dbName) {
        // The application context is stored so the static field does not hold a shorter-lived
        // context; getDatabase reuses it to re-run init.
        sContext = context.getApplicationContext();
        performanceLogger = new PerformanceLogger();
        DatabaseManager.tables = tables;
        // Recording dbName here makes the two-argument init calls below reopen and delete the same
        // file.
        defDbName = dbName;

        final String masterTableName = MasterTable.class.getSimpleName();
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, dbName, null, VERSION) {

            @Override
            public void onCreate(SQLiteDatabase db) {
                // A new file only gets the master table here; the loop below creates each
                // registered table that has no master row.
                DatabaseCreator.createTable(db, MasterTable.class, null);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                isDbVersionChanged = true;
            }
        };

        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            database = db;
        } catch (Exception e) {
            database = null;
            throw new RuntimeException("Database initialize failed.", e);
        }

        // The flag is cleared before recursing so the fresh file is not wiped again.
        if (isDbVersionChanged || db == null) {
            if (db != null) {
                db.close();
            }
            // 根据flag跟master表version
            context.deleteDatabase(dbName);
            isDbVersionChanged = false;
            init(context, tables);
            return;
        }

        try {
            // All table creates, upgrades and master-row writes commit together, so a failure
            // rolls back all of them.
            db.beginTransaction();
            for (Class<? extends TableSchema> table : tables) {
                // 获取表的版本号
                DatabaseCreator.Version versionAnnotation = table.getAnnotation(DatabaseCreator.Version.class);
                // Each registered class needs a Version annotation; its value is that table's
                // target schema version.
                int version = versionAnnotation.value();
                String tableName = table.getSimpleName();
                final String[] columns = {"version"};
                final String selection = "tableName=?";
                final String[] selectionArgs = {tableName};
                Cursor cursor = db.query(masterTableName, columns, selection, selectionArgs, null, null, null, null);
                if (cursor.moveToFirst()) {
                    // 如果存在此表，则检查版本号
                    int oldVersion = cursor.getInt(0);
                    // Only a higher annotated version acts, and equal or lower stored versions are
                    // left alone. For example, stored 2 and annotated 3 calls upgrade(db, 2, 3),
                    // then records 3.
                    if (version > oldVersion) {
                        // 如果升级报错，drop并重建表
                        try {
                            table.newInstance().upgrade(db, oldVersion, version);
                        } catch (Exception e) {
                            // Non-release builds surface the failure; release builds drop and
                            // recreate the table, which loses its rows.
                            if (!AppConfig.isRelease()) {
                                throw new RuntimeException("Table upgrade failed:" + tableName, e);
                            }
                            db.execSQL("DROP TABLE " + tableName);
                            table.newInstance().create(db);
                        } finally {
                            // This runs even when the exception is rethrown, but the outer catch
                            // then ends the transaction unsuccessfully, so the write rolls back.
                            ContentValues values = new ContentValues();
                            values.put("version", version);
                            db.update(masterTableName, values, selection, selectionArgs);
                        }
                    }
                } else {
                    table.newInstance().create(db);
                    ContentValues values = new ContentValues();
                    values.put("version", version);
                    values.put("tableName", tableName);
                    db.insertOrThrow(masterTableName, null, values);
                }
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            log.error(e, "Upgrade table failed");
            try {
                db.endTransaction();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            // Release builds recover by deleting the file and running init once more.
            if (!AppConfig.isRelease()) {
                throw new RuntimeException("Upgrade table failed", e);
            }
            db.close();
            context.deleteDatabase(defDbName);
            if (isRetrying) {
                throw new RuntimeException("Database initialize failed.", e);
            }

            isRetrying = true;
            init(context, DatabaseManager.tables);
        }
    }

    /**
     * @return 全局的database
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (null == database && sContext != null && tables != null) {
            init(sContext, tables);
        }
        return database;
    }

    public static synchronized void close() {
        if (database.isOpen()) {
            database.close();
        }
    }

    public static PerformanceLogger getPerformanceLogger() {
        return performanceLogger;
    }
}
