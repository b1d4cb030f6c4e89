/*
 * Answers the page at once with one field built through CallbackBuilderFactory.
 */
package com.syronix.appfactory.hybrid.actions

import android.Manifest
import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.appfactory.hybrid.CallbackBuilderFactory
import com.dradenor.annotation.FeAction
import com.dradenor.permission.PermissionRequester
import org.json.JSONObject

/** Tells the page whether recording is allowed (result 1) or not (0), without asking as getRecordPermission does. */
@FeAction(name = "checkRecordPermission")
class CheckRecordPermissionAction : WebAction() {

    override fun onAction(activity: Activity, jsonObject: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        // A check only, with no prompt, so the page can decide for itself whether to ask.
        val granted = PermissionRequester.hasPermission(activity, Manifest.permission.RECORD_AUDIO)
        // The answer is a number, not a boolean: {"result":1} when granted, {"result":0} when not.
        CallbackBuilderFactory().newBuilder(returnCallback).put("result", if (granted) 1 else 0).send()
    }
}
