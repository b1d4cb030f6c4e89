/*
 * Returns the token saved under CommonPreference.LAST_USER_SAVE_SPEAK_NET_TOKEN to the page under
 * the key "token". The value is read from preferences on the calling thread and sent at once. The
 * incoming request fields are not read.
 */
package com.syronix.appfactory.hybrid.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.PreferenceHelper
import com.syronix.appfactory.common.CommonPreference
import com.syronix.appfactory.hybrid.CallbackBuilderFactory
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "getStsToken")
class GetStsTokenAction : WebAction() {
    private var pendingCallback: HybridWebView.ReturnCallback? = null
    override fun onAction(activity: Activity, jsonObject: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        // Keeps the latest callback on the instance; each call replaces the previous one.
        pendingCallback = returnCallback
        val token = PreferenceHelper.getString(CommonPreference.LAST_USER_SAVE_SPEAK_NET_TOKEN)
        val callbackBuilder = CallbackBuilderFactory()
        callbackBuilder.newBuilder(returnCallback)
            .put("token", token)
            .send()
    }
}
