/*
 * Opens a WeChat customer service chat from the page's "openWXCorp" call. The corp id, chat URL
 * and app id come from the request, and each falls back to its built-in default when its key is
 * absent. No reply is sent to the page.
 */
package com.syronix.appfactory.hybrid.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.quatanix.app.util.share.WeChatShareUtil2
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "openWXCorp")
class OpenWeChatKeFuAction : WebAction() {

    companion object {}

    override fun onAction(activity: Activity, params: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        WeChatShareUtil2.openCustomerServiceChat(
            activity,
            params.optString("corpId", "YOUR_CORP_ID"),
            params.optString("kfUrl", "https://work.weixin.qq.com/kfid/YOUR_KF_ID"),
            params.optString("appId", "YOUR_WECHAT_APP_ID")
        )
    }
}
