/*
 * Closes every open HyWebActivity whose loaded URL belongs to the flow named by the request's
 * "flowName". The activities come from ActivityLifecycleTracker's list of weak references. Each
 * page's URL is checked with matchesFlow. Requests without a flow name do nothing, and the page
 * gets no reply.
 */
package com.syronix.appfactory.hybrid.actions

import android.app.Activity
import android.text.TextUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.UrlEncoder
import com.quatanix.app.HyWebActivity
import com.syronix.appfactory.base.ActivityLifecycleTracker
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "exitWebviewFlow")
class ExitWebviewFlowAction : WebAction() {
    /**
     * Used both as the request key and as the query parameter name searched for in page URLs.
     */
    private val flowParam = "flowName"

    override fun onAction(activity: Activity, jsonObject: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        val flowName = jsonObject.optString(flowParam)

        if (android.text.TextUtils.isEmpty(flowName)) {
            return
        }

        finishFlow(flowName)
    }

    private fun finishFlow(flowName: String) {
        val list = ActivityLifecycleTracker.getActivities()
        // Walking from the last index down means that removing the current entry leaves the
        // indices still to be visited unchanged.
        for (i in list.size - 1 downTo 0) {
            val weakReference = list[i]
            if (weakReference.get() is com.quatanix.app.HyWebActivity) {
                val hyWebActivity = weakReference.get() as com.quatanix.app.HyWebActivity
                val hybridWebView = hyWebActivity.getWebView()
                if (hybridWebView != null) {
                    val url = hybridWebView.url
                    if (!android.text.TextUtils.isEmpty(url)
                        && matchesFlow(url, flowName)
                    ) {
                        // The entry is dropped from the list after its activity is finished, so
                        // later walks of this same list skip it.
                        weakReference.get()!!.finish()
                        list.remove(weakReference)
                    }
                }
            }
        }
    }

    /**
     * A plain substring test: a URL containing "flowName=pay" matches the flow name "pay",
     * wherever that text appears in the URL.
     */
    private fun matchesFlow(url: String?, flowName: String): Boolean {
        return !com.baidu.homework.common.utils.UrlEncoder.isEmpty(url)
            && (url?.contains("$flowParam=$flowName") ?: false)
    }
}
