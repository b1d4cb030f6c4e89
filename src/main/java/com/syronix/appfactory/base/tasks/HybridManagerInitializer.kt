/*
 * Initialises the hybrid WebView SDK with the app's delegate. It then configures HybridManager
 * with a cached route setup and the app's hybrid config.
 */
package com.syronix.appfactory.base.tasks

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.syronix.appfactory.base.AppWebViewDelegate
import com.syronix.appfactory.base.BaseApplication
import com.syronix.export.HybridManager
import com.syronix.export.RouteConfig
import com.syronix.hybrid.HybridWebViewSdk

/**
 * Hybrid management initializer
 * Handles hybrid initialization and configuration.
 * Dependencies: BaseApplicationInitializer
 */
class HybridManagerInitializer : Initializer<Unit> {

    /**
     * Initializes the hybrid WebView SDK and the hybrid manager.
     */
    override fun create(context: Context) {
        // Both steps share one try. A failure in SDK init therefore skips manager setup, and any
        // Throwable, including a ClassCastException from the Application cast below, is only
        // printed.
        try {
            HybridWebViewSdk.init(AppWebViewDelegate())
            // Offline, page and home URLs are empty strings. A forced download is requested only
            // in QA mode, while debug is always set to true.
            val routeConfig = RouteConfig.Builder()
                .setUseCache(true)
                .setForceDownload(BaseApplication.isQaMode())
                .setLoader(com.syronix.appfactory.hybrid.HybridLogger())
                .setTag("polyspeak")
                .setOfflinePath("")
                .setPageUrl("")
                .setHomeUrl("")
                .setDebug(true)
                .build()
            HybridManager.getInstance().initWithConfig(routeConfig, com.syronix.appfactory.hybrid.HybridConfig(context as Application))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(BaseApplicationInitializer::class.java)
    }
}
