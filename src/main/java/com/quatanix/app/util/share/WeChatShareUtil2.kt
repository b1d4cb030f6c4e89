/*
 * Opens a WeChat customer-service chat through the WeChat open SDK. openCustomerServiceChat
 * returns early on a null activity or an empty corpId or url, registers appId, and shows a toast
 * when WeChat is not installed; sendCustomerServiceReq then sends the request.
 */
package com.quatanix.app.util.share

import android.app.Activity

import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.syronix.design.dialog.DialogBuilderFactory

/**
 * desc   : 微信工具类2
 */

object WeChatShareUtil2 {

    @JvmStatic
    fun openCustomerServiceChat(activity: Activity?, corpId: String?, url: String?, appId: String?) {
        if (activity == null || corpId.isNullOrEmpty() || url.isNullOrEmpty()) {
            return
        }

        val api = WXAPIFactory.createWXAPI(activity, appId)

        api.registerApp(appId)
        if (!api.isWXAppInstalled) {
            DialogBuilderFactory.showToast("请先安装微信")
            return
        }

        sendCustomerServiceReq(api, corpId, url)
    }

    /**
     * Sends nothing, silently, when the installed WeChat reports an API support level below the
     * fixed threshold.
     */
    private fun sendCustomerServiceReq(api: IWXAPI, corpId: String, url: String) {
        // 微信版本需支持打开客服会话
        if (api.wxAppSupportAPI >= 671090490) {
            val req: WXOpenCustomerServiceChat.Req = WXOpenCustomerServiceChat.Req()
            req.corpId = corpId
            req.url = url
            api.sendReq(req)
        }
    }

}
