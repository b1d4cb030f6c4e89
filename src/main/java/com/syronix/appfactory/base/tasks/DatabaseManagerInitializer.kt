/*
 * Registers the app's database schema on a background thread at startup. create only hands a
 * DatabaseInitTask to AsyncExecutor. Code running right after startup can therefore run before
 * DatabaseManager.init has been called.
 */
package com.syronix.appfactory.base.tasks

import android.content.Context
import androidx.startup.Initializer
import com.baidu.android.db.core.DatabaseManager
import com.baidu.android.db.core.TableSchema
import com.baidu.homework.common.async.AsyncExecutor
import com.baidu.homework.common.async.ThreadTask
import com.syronix.android.db.model.SystemDownloadTaskModel

/**
 * Database management initializer
 * Handles database initialization and configuration.
 * Dependencies: BaseApplicationInitializer
 */
class DatabaseManagerInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        scheduleDatabaseInit(context)
    }

    /**
     * Schedules background database initialization task.
     */
    private fun scheduleDatabaseInit(context: Context) {
        AsyncExecutor.execute(DatabaseInitTask(context))
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(BaseApplicationInitializer::class.java)
    }

    /**
     * Background task for database initialization
     */
    class DatabaseInitTask(private val context: Context) : ThreadTask() {
        override fun doWork() {
            try {
                // SystemDownloadTaskModel is the only table schema passed to DatabaseManager.init.
                val modelList = ArrayList<Class<out TableSchema>>()
                modelList.add(SystemDownloadTaskModel::class.java)
                DatabaseManager.init(context, modelList)
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }
}
