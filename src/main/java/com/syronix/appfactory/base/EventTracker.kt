/*
 * Gives one shared tracker whose methods take a typed or named event with string parameters and
 * discard them.
 */
package com.syronix.appfactory.base

import com.quatanix.app.statistics.StatisticsEvent

class EventTracker private constructor() {

    fun trackEvent(eventEnum: StatisticsEvent, vararg params: String?) {
        // No-op.
    }

    fun trackNamedEvent(name: String?, vararg params: String?) {
        // No-op.
    }

    companion object {

        @JvmField
        val instance: EventTracker = EventTracker()
    }
}
