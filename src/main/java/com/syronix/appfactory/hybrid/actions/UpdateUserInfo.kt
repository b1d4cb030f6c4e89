/*
 * Asks UserSessionManager to fetch the user's detail again whenever a page sends this action; the
 * arguments are ignored and no reply is sent.
 */
package com.syronix.appfactory.hybrid.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.quatanix.app.user.account.UserSessionManager
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/** Fetches the user's detail again after a page changed it, so getUserInfo answers the new values. */
@FeAction(name = "updateUserInfo")
class UpdateUserInfo : WebAction() {

    override fun onAction(activity: Activity, jsonObject: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        UserSessionManager.fetchUserDetail(activity)
    }
}
