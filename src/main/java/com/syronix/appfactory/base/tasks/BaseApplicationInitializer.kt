package com.syronix.appfactory.base.tasks

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.baidu.homework.app.AppFlags
import com.syronix.appfactory.base.AppInfoProvider

/**
 * Base application initialization
 * This is the foundation initializer that sets up the basic application context.
 * All other initializers depend on this one.
 */
class BaseApplicationInitializer : Initializer<AppFlags> {

    /**
     * Initializes AppFlags with the application context and app info provider.
     * This is the core foundation that other components depend on.
     */
    override fun create(context: Context): AppFlags {
        // The cast throws ClassCastException unless this is given the Application context, as App
        // Startup does.
        val appFlags = AppFlags(context as Application, AppInfoProvider())
        // Runs synchronously at the root of the graph, so every initializer that depends on this
        // one sees it done.
        appFlags.init()
        return appFlags
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
