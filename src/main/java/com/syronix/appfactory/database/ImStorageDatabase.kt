/*
 * Stores string values under unique string keys in the records table of a version 1 SQLite file.
 * ImStorageDatabase creates the table and hands out one ImStorageDao bound to itself. The DAO asks
 * the helper for the database on each call rather than keeping a handle.
 */
package com.syronix.appfactory.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The web pages' key-value store on this device; a logout clears it.
 */
class ImStorageDatabase(context: Context) : SQLiteOpenHelper(context, "im_storage.db", null, 1) {
    /**
     * Made once with the helper, so every getDao call returns the same DAO.
     */
    private val dao = ImStorageDao(this)

    fun getDao(): ImStorageDao = dao

    override fun onCreate(db: SQLiteDatabase) {
        // key being the primary key is what lets put replace a row instead of adding a second one.
        db.execSQL("CREATE TABLE records (key TEXT PRIMARY KEY, value TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}

class ImStorageDao(private val helper: SQLiteOpenHelper) {

    /**
     * Null when the key has no row; use closes the cursor on both paths.
     */
    fun get(key: String): CacheRecord? =
        helper.readableDatabase.query("records", arrayOf("value"), "key = ?", arrayOf(key), null, null, null).use {
            if (it.moveToFirst()) CacheRecord(key, it.getString(0)) else null
        }

    fun put(record: CacheRecord) {
        val values = ContentValues()
        values.put("key", record.key)
        values.put("value", record.value)
        // REPLACE removes the row with the same key and inserts the new one, so saving twice keeps
        // the last value.
        helper.writableDatabase.insertWithOnConflict("records", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun delete(key: String) {
        helper.writableDatabase.delete("records", "key = ?", arrayOf(key))
    }

    /**
     * A null where clause removes every row but keeps the table.
     */
    fun clear() {
        helper.writableDatabase.delete("records", null, null)
    }
}
