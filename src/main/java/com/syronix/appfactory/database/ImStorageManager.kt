/*
 * Hands out one ImStorageDatabase per process through double-checked locking on the companion.
 * loadRecord and saveRecord are shortcuts that take their context from AppContextHolder.
 */
package com.syronix.appfactory.database

import android.content.Context
import com.syronix.export.AppContextHolder

/**
 * Opens the web pages' key-value store once per process and reads and writes its records.
 */
class ImStorageManager {
    companion object {
        /**
         * Volatile so a thread that skips the lock still sees a fully built database.
         */
        @Volatile
        private var database: ImStorageDatabase? = null

        fun getDatabase(context: Context): ImStorageDatabase =
            database ?: synchronized(this) {
                // The application context is kept, so the shared database never holds on to a
                // caller's activity.
                database ?: ImStorageDatabase(context.applicationContext).also { database = it }
            }

        fun loadRecord(key: String): CacheRecord? = getDatabase(AppContextHolder.getContext()).getDao().get(key)

        fun saveRecord(record: CacheRecord) {
            getDatabase(AppContextHolder.getContext()).getDao().put(record)
        }
    }
}
