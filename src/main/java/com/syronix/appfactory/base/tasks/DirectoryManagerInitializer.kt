/*
 * Sets up directories at startup in two stages. DirectoryManager.prepare runs on the startup
 * thread, and only after it returns is DirectoryManager.init(context) queued on AsyncExecutor.
 * Code that runs after this initializer can rely on prepare having finished, but not on init.
 */
package com.syronix.appfactory.base.tasks

import android.content.Context
import androidx.startup.Initializer
import com.baidu.homework.common.async.AsyncExecutor
import com.baidu.homework.common.async.ThreadTask
import com.baidu.homework.common.utils.DirectoryManager

/**
 * Directory management initializer
 * Handles file directory initialization and management.
 * Dependencies: BaseApplicationInitializer
 */
class DirectoryManagerInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        DirectoryManager.prepare()
        AsyncExecutor.execute(DirectoryInitTask(context))
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(BaseApplicationInitializer::class.java)
    }

    /**
     * Background task for directory initialization
     */
    class DirectoryInitTask(private val context: Context) : ThreadTask() {
        override fun doWork() {
            DirectoryManager.init(context)
        }
    }
}
