package com.syronix.appfactory.base.tasks

import android.content.Context
import androidx.startup.Initializer
import com.alibaba.android.arouter.launcher.ARouter
import com.syronix.appfactory.base.BaseApplication
import com.dradenor.base.ExceptionReporter

/**
 * ARouter management initializer
 * Handles ARouter SDK initialization and configuration.
 * Dependencies: BaseApplicationInitializer
 */
class ArouterManagerInitializer : Initializer<Unit> {

    /**
     * Initializes ARouter SDK for component routing and navigation.
     */
    override fun create(context: Context) {
        // QA builds switch on the extra openLog and openDebug calls before init runs.
        if (BaseApplication.isQaMode()) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        // A failure here is reported and swallowed so startup continues.
        try {
            ARouter.init(BaseApplication.getApplication())
        } catch (e: Exception) {
            ExceptionReporter.report(e)
            e.printStackTrace()
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(BaseApplicationInitializer::class.java)
    }
}
