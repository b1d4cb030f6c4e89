/*
 * Wires up analytics at startup. It first installs a listener on NlogTracker's tracker, then
 * initialises NStatLogger with the application, an NlogConfig and BaseApplication.getAdId().
 */
package com.syronix.appfactory.base.tasks

import android.content.Context
import androidx.startup.Initializer
import com.baidu.homework.common.tracker.NStatLogger
import com.syronix.appfactory.base.BaseApplication
import com.syronix.appfactory.base.NlogConfig
import com.dradenor.doraemon.common.constant.EventType
import com.dradenor.doraemon.tracker.listener.TrackerEventListener
import com.dradenor.nlog.core.NlogTracker

/**
 * Statistics management initializer
 * Handles analytics and statistics SDK initialization including tracker and NStatLogger.
 * Dependencies: BaseApplicationInitializer
 */
class StatisticsManagerInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        // Initialize analytics tracker
        NlogTracker.tracker.setEventListener(StatisticsEventListener())
        
        // Initialize Nlog statistics
        try {
            NStatLogger.init(
                BaseApplication.getApplication(),
                NlogConfig(),
                BaseApplication.getAdId()
            )
        } catch (e: Exception) {
            // A failed init is only printed, so startup continues and the tracker listener set
            // above stays in place.
            e.printStackTrace()
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(BaseApplicationInitializer::class.java)
    }

    /**
     * Event listener for analytics tracking
     */
    private class StatisticsEventListener : TrackerEventListener {
        override fun onEvent(key: String?, eventType: EventType) {
            // Both branches are empty, so every event type, PRESET or not, is received and
            // ignored.
            when (eventType) {
                EventType.PRESET -> {}
                else -> {}
            }
        }

    }
}
