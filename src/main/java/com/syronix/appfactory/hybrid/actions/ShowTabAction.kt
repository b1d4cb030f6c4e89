/*
 * Runs playMotionToStart when the calling page lives in IndexActivity and does nothing in any
 * other activity.
 */
package com.syronix.appfactory.hybrid.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.quatanix.app.IndexActivity
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "showTab")
class ShowTabAction : WebAction() {

    override fun onAction(activity: Activity, jsonObject: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        // The type check also smart-casts activity, so the call needs no explicit cast.
        if (activity is com.quatanix.app.IndexActivity) {
            activity.playMotionToStart()
        }
    }
}
