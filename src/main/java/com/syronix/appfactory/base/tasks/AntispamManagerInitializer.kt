/*
 * Launches the antispam SDK off the startup thread. create only queues an AntispamTask on
 * AsyncExecutor, so startup does not wait for it. The task resets antispam data once for each
 * change of host URL plus version name. It then registers a listener that forwards SDK work events
 * to NStatLogger and starts the SDK.
 */
package com.syronix.appfactory.base.tasks

import android.content.Context
import android.os.SystemClock
import android.util.Log
import androidx.startup.Initializer
import com.baidu.homework.common.async.AsyncExecutor
import com.baidu.homework.common.async.ThreadTask
import com.baidu.homework.common.tracker.NStatLogger
import com.baidu.homework.common.utils.PreferenceHelper
import com.syronix.appfactory.base.BaseApplication
import com.syronix.appfactory.common.CommonPreference
import com.syronix.appfactory.common.crypto.AntispamDataReset
import com.syronix.baseutil.AntispamSdk
import com.dradenor.base.ExceptionReporter

/**
 * Antispam management initializer
 * Handles antispam SDK initialization and data management.
 * Dependencies: BaseApplicationInitializer
 */
class AntispamManagerInitializer : Initializer<Unit> {

    companion object {
        private const val TAG = "initAntispamIfNeeded"
    }

    override fun create(context: Context) {
        startAntispam()
    }

    /**
     * Starts antispam SDK initialization
     */
    private fun startAntispam() {
        Log.d(TAG, "start ")
        AsyncExecutor.execute(AntispamTask())
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(BaseApplicationInitializer::class.java)
    }

    /**
     * Background task for antispam SDK initialization
     */
    class AntispamTask : ThreadTask() {

        companion object {
            private const val TAG = "initAntispamIfNeeded"
        }

        override fun doWork() {
            // Resets the antispam data when the host or version name changed
            if (PreferenceHelper.getString(CommonPreference.SERVER_VC_NAME) !=
                (com.syronix.appfactory.base.Config.getHostUrl() + BaseApplication.getVersionName())) {
                PreferenceHelper.putString(
                    CommonPreference.SERVER_VC_NAME,
                    com.syronix.appfactory.base.Config.getHostUrl() + BaseApplication.getVersionName()
                )
                try {
                    AntispamSdk.setStartTime(SystemClock.elapsedRealtime())
                    AntispamDataReset.getInstance().reset()
                } catch (e: NoClassDefFoundError) {
                }
            }
            try {
                // The listener is set before start. Any Throwable from either call goes to
                // ExceptionReporter instead of ending the task.
                AntispamSdk.setWorkListener { name, params -> logWork(name, params) }
                AntispamSdk.start()
            } catch (th: Throwable) {
                ExceptionReporter.report(th)
            }
        }

        /**
         * Logs antispam work statistics
         */
        private fun logWork(eventName: String?, params: Array<String>) {
            Log.d(TAG, "work: $eventName $params")
            // Passes the SDK's event name and parameters through unchanged, with the fixed value
            // 100.
            NStatLogger.logParamsIfEnabled(eventName, 100, *params)
        }
    }
}
