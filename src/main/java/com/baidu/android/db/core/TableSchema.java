package com.baidu.android.db.core;

import android.database.sqlite.SQLiteDatabase;

/**
 * Base of every table class that DatabaseManager manages: the public instance fields are the columns,
 * the class's simple name is the table name, and @DatabaseCreator.Version gives its version.
 */
public abstract class TableSchema {

    public void create(SQLiteDatabase db) {
        DatabaseCreator.createTable(db, getClass(), null);
    }

    /**
     * The default upgrade drops the table and builds it again from the current fields.
     */
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + getClass().getSimpleName());
        create(db);
    }
}
