/*
 * Opens resource_cache.db at version 1 through one lazily created helper and hands out its single
 * CacheDao. The cache table is created the first time the file is opened, with url as its primary
 * key.
 */
package com.syronix.appfactory.room;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The preload cache's record of downloaded resources, opened once per process.
 */
public class CacheDatabase extends SQLiteOpenHelper {
    /**
     * Volatile together with the double check in getInstance, so racing threads still build only
     * one helper.
     */
    private static volatile CacheDatabase instance;
    private final CacheDao dao = new CacheDao(this);

    private CacheDatabase(Application application) {
        super(application, "resource_cache.db", null, 1);
    }

    /**
     * The application from the first call is the one kept; later arguments are ignored.
     */
    public static CacheDatabase getInstance(Application application) {
        if (instance == null) {
            synchronized (CacheDatabase.class) {
                if (instance == null) {
                    instance = new CacheDatabase(application);
                }
            }
        }
        return instance;
    }

    public CacheDao cacheDao() {
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE cache (url TEXT PRIMARY KEY, ts INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
