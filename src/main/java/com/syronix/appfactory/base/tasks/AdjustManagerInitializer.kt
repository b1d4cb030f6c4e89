/*
 * Starts the Adjust SDK in production mode at app startup. When it is given the Application, it
 * also forwards each activity's resume and pause to Adjust.
 */
package com.syronix.appfactory.base.tasks

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.startup.Initializer
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig

/**
 * Adjust SDK management initializer
 * Handles Adjust analytics SDK initialization.
 * Dependencies: BaseApplicationInitializer
 */
class AdjustManagerInitializer : Initializer<Unit> {

    /**
     * Initializes the Adjust SDK and registers the lifecycle callbacks.
     */
    override fun create(context: Context) {
        val appToken = "YOUR_ADJUST_APP_TOKEN"
        val environment = AdjustConfig.ENVIRONMENT_PRODUCTION
        val config = AdjustConfig(context, appToken, environment)
        Adjust.onCreate(config)

        // If the context is not an Application, no callbacks are registered and Adjust gets no
        // resume or pause calls from this class.
        if (context is Application) {
            context.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
        }
    }

    /**
     * Listing BaseApplicationInitializer makes App Startup run that initializer, and so build
     * AppFlags, before this create.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(BaseApplicationInitializer::class.java, BaseApplicationInitializer::class.java)
    }

    /**
     * Notifies Adjust when an activity resumes or pauses.
     */
    private class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {
            // Only resume and pause are forwarded; the other lifecycle callbacks are empty.
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
