/*
 * Works on the cache table of CacheDatabase, one row per URL with a timestamp. Batch insert and
 * delete each run in one transaction, and reads go through query, which turns cursor rows into
 * CacheRecord objects. The constructor is package-private, so callers get the DAO from
 * CacheDatabase.cacheDao.
 */
package com.syronix.appfactory.room;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the rows of the preload cache; recording a URL again renews its time.
 */
public class CacheDao {
    private final SQLiteOpenHelper helper;

    CacheDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public void insert(List<CacheRecord> records) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // One transaction for the whole list: if any row fails, none are kept, and the disk is
        // written once rather than per row.
        db.beginTransaction();
        try {
            for (CacheRecord record : records) {
                ContentValues values = new ContentValues();
                values.put("url", record.getUrl());
                values.put("ts", record.getTs());
                // url is the primary key, so recording a URL again replaces its old row with the
                // new ts.
                db.insertWithOnConflict("cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            // Without this mark, endTransaction rolls back every row.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<CacheRecord> getAll() {
        return query(null, null);
    }

    public List<CacheRecord> getOlderThan(long ts) {
        // Strictly less than: a row whose ts equals the argument is left out. The bound text is
        // compared as a number against the INTEGER column.
        return query("ts < ?", new String[]{String.valueOf(ts)});
    }

    public void delete(List<CacheRecord> records) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (CacheRecord record : records) {
                // Rows are matched by URL alone; a record's ts plays no part.
                db.delete("cache", "url = ?", new String[]{record.getUrl()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteByUrl(String url) {
        helper.getWritableDatabase().delete("cache", "url = ?", new String[]{url});
    }

    private List<CacheRecord> query(String selection, String[] args) {
        List<CacheRecord> list = new ArrayList<>();
        // try-with-resources closes the cursor; an empty table gives an empty list, never null.
        try (Cursor c = helper.getReadableDatabase().query("cache", new String[]{"url", "ts"}, selection, args, null, null, null)) {
            while (c.moveToNext()) {
                CacheRecord record = new CacheRecord();
                // Indexes follow the projection order above: 0 is url, 1 is ts.
                record.setUrl(c.getString(0));
                record.setTs(c.getLong(1));
                list.add(record);
            }
        }
        return list;
    }
}
