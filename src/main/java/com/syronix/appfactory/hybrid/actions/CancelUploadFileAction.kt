/*
 * The pending upload and its tag live in RequestState, shared with the code that starts uploads; a
 * match cancels the request and clears both fields, and no reply is sent.
 */
package com.syronix.appfactory.hybrid.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/** Cancels the file upload that uploadFile started under the page's uploadTag, if it is still running. */
@FeAction(name = "cancelUploadFile")
class CancelUploadFileAction : WebAction() {

    override fun onAction(activity: Activity, jsonObject: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        val request = RequestState.getRequest()
        // optInt gives 0 when uploadTag is missing or not a number.
        if (request != null && RequestState.getRequestCode() == jsonObject.optInt("uploadTag")) {
            request.cancel()
            // Clearing both stops a later cancel with the same tag from acting on an ended
            // request.
            RequestState.setRequestCode(0)
            RequestState.setRequest(null)
        }
    }
}
