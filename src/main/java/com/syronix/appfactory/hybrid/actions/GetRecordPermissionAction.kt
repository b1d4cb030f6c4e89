/*
 * Checks the microphone permission and reports it to the page as "result" 1 (granted) or 0
 * (denied). On a HyWebActivity, a counter on the activity limits the system permission request to
 * the first call. Later calls only report the current state. Other activities go through the
 * request path every time. When asking, a "showAuthorityDesc" message goes to the webview before
 * the system prompt.
 */
package com.syronix.appfactory.hybrid.actions

import android.Manifest
import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.quatanix.app.HyWebActivity
import com.syronix.appfactory.hybrid.CallbackBuilderFactory
import com.syronix.appfactory.hybrid.NativeCallbackSender
import com.dradenor.annotation.FeAction
import com.dradenor.permission.PermissionRequester
import org.json.JSONObject

@FeAction(name = "getRecordPermission")
class GetRecordPermissionAction : WebAction() {

    override fun onAction(activity: Activity?, jsonObject: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        val permissionGranted: Boolean = PermissionRequester.hasPermission(activity, Manifest.permission.RECORD_AUDIO)
        if (activity is com.quatanix.app.HyWebActivity) {
            val hyActivity = activity
            // The counter is bumped before the check, so the first call sees 1 and falls through
            // to the request path below.
            hyActivity.state += 1
            // After the first call on this activity, only report the current state without asking again
            if (hyActivity.state > 1) {
                if (!permissionGranted) {
                    val callbackBuilder =
                        CallbackBuilderFactory()
                    callbackBuilder.newBuilder(returnCallback!!).put("result", 0).send()
                } else {
                    val callbackBuilder =
                        CallbackBuilderFactory()
                    callbackBuilder.newBuilder(returnCallback!!).put("result", 1).send()
                }
                return
            }
        }
        if (!permissionGranted) {
            // Lets the page show its explanation before the system permission dialog appears.
            NativeCallbackSender().sendTextCallback(returnCallback!!.webview, "showAuthorityDesc", "")
            PermissionRequester.requestPermissions(
                activity,
                { list ->
                    val callbackBuilder =
                        CallbackBuilderFactory()
                    callbackBuilder.newBuilder(returnCallback!!).put("result", 1).send()
                },
                {
                    val callbackBuilder =
                        CallbackBuilderFactory()
                    callbackBuilder.newBuilder(returnCallback!!).put("result", 0).send()
                },
                Manifest.permission.RECORD_AUDIO
            )
        } else {
            // Already granted: reply at once without prompting.
            val callbackBuilder =
                CallbackBuilderFactory()
            callbackBuilder.newBuilder(returnCallback!!).put("result", 1).send()
        }
    }
}
