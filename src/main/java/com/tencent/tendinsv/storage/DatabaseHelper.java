/*
 * Chooses where the SDK's SQLite database lives. The default location is handled by
 * SQLiteOpenHelper. Otherwise the database is a file inside DatabaseFiles' database folder that is
 * opened directly.
 */
package com.tencent.tendinsv.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

class DatabaseHelper extends SQLiteOpenHelper {
    // Null means the default app-private database location is used.
    private File dbFile;

    DatabaseHelper(Context context, String pathName, SQLiteDatabase.CursorFactory cursorFactory, int version, boolean isUseInternal) {
        super(context, pathName, cursorFactory, version);
        if (isUseInternal) {
            dbFile = null;
        } else {
            // The file is created now, at construction, before any database is opened.
            File dir = DatabaseFiles.getDatabaseDir(context);
            dbFile = DatabaseFiles.getOrCreateFile(dir, pathName);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db;
        if (dbFile == null) {
            db = super.getReadableDatabase();
        } else {
            // Opening the file directly skips SQLiteOpenHelper's version check, so onUpgrade runs
            // only on the default-location path.
            db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        }
        // onCreate runs on every open, not only the first, so anything placed in it must be safe
        // to repeat.
        onCreate(db);
        return db;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db;
        if (dbFile == null) {
            db = super.getWritableDatabase();
        } else {
            db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        }
        onCreate(db);
        return db;
    }
}
