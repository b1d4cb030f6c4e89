/*
 * Counts how many times detail pages are entered on the current day, kept in two preferences: a
 * day-start timestamp and a counter. A call on the same day as the stored time adds one. A call on
 * another day starts a new count. No reply is sent to the page.
 */
package com.syronix.appfactory.hybrid.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.DateUtils
import com.baidu.homework.common.utils.PreferenceHelper
import com.syronix.appfactory.common.SearchPreference
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "enterSearchDetail")
class EnterSearchDetailAction : WebAction() {

    override fun onAction(activity: Activity?, jsonObject: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        val currentTimeMillis = System.currentTimeMillis()
        val lastTime: Long = PreferenceHelper.getLong(SearchPreference.PIC_ENTER_DETAIL_TIME)
        // The stored time is written only when a new day starts, so it stays at the first entry of
        // that day.
        val isSameDay = DateUtils.isSameDay(lastTime, currentTimeMillis)
        if (isSameDay) {
            val longOfPref =
                PreferenceHelper.getLong(SearchPreference.PIC_ENTER_DETAIL_COUNT)
            PreferenceHelper.putLong(SearchPreference.PIC_ENTER_DETAIL_COUNT, longOfPref + 1)
        } else {
            PreferenceHelper.putLong(SearchPreference.PIC_ENTER_DETAIL_TIME, currentTimeMillis)
            PreferenceHelper.putLong(SearchPreference.PIC_ENTER_DETAIL_COUNT, 1)
        }
    }
}
