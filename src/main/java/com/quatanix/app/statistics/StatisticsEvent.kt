/*
 * Defines events that name their own tracked type and an optional parameter description, while
 * EventHelper forwards a report with its string parameters to EventTracker and checks whether a
 * description exists.
 */
package com.quatanix.app.statistics

import android.text.TextUtils
import com.syronix.appfactory.base.EventTracker

/**
 * 用于统一管理所有事件相关的映射
 */
interface StatisticsEvent {

    /**
     * 获取event type
     */
    fun getEventType(): StatisticsEvent

    fun paramsDescription(): String

    object EventHelper {

        @JvmStatic
        fun report(event: StatisticsEvent, vararg params: String) {
            EventTracker.instance.trackEvent(event.getEventType(), *params)
        }

        @JvmStatic
        fun hasParamsDescription(event: StatisticsEvent): Boolean {
            // TextUtils.isEmpty treats both null and an empty string as empty, so only a
            // description with at least one character counts.
            return !TextUtils.isEmpty(event.paramsDescription())
        }

        /**
         * 将 [StatisticsEvent] 映射为自己
         */
        @JvmStatic
        fun self(event: StatisticsEvent): StatisticsEvent = event

    }

}
