/*
 * Handles "verifyResult". When the hosting page is a VerifyCodeWebFragment, it passes the "appId"
 * and "validate" parameters to deliverResult. On any other page the call does nothing, and
 * returnCallback is never answered.
 */
package com.syronix.appfactory.hybrid.actions

import com.baidu.homework.common.ui.widget.HybridWebView
import com.quatanix.app.user.fragments.VerifyCodeWebFragment
import com.syronix.action.base.BaseHybridPageAction
import com.syronix.page.HybridPageInterface
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "verifyResult")
class VerifyCodeWebAction : BaseHybridPageAction() {
    override fun action(
        baseHybridInterface: HybridPageInterface,
        params: JSONObject,
        returnCallback: HybridWebView.ReturnCallback
    ) {
        if (baseHybridInterface is VerifyCodeWebFragment) {
            val appId = params.optString("appId")
            val validate = params.optString("validate")
            baseHybridInterface.deliverResult(appId, validate)
        }
    }

}
