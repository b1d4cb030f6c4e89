/*
 * Tells the page whether notifications are enabled for the app, as {"status":1} when they are and
 * {"status":0} when they are not.
 */
package com.syronix.appfactory.hybrid.actions

import android.app.Activity
import androidx.core.app.NotificationManagerCompat
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "getNotificationStatus")
class GetNotificationStatus : WebAction() {

    override fun onAction(activity: Activity?, jsonObject: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        val status = NotificationManagerCompat.from(activity!!).areNotificationsEnabled()
        var notificationStatus = 1
        if (!status) {
            notificationStatus = 0
        }
        // The reply is parsed from a string built around the 0/1 value.
        returnCallback?.call(JSONObject("{\"status\":$notificationStatus}"))
    }
}
