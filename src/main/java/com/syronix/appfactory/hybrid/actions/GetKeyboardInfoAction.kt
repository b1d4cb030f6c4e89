/*
 * Reports the current keyboard height to the page, with a fixed animation time of 300. It answers
 * only when the hosting activity implements KeyboardHeightProvider. Any other activity gets no
 * reply.
 */
package com.syronix.appfactory.hybrid.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.appfactory.hybrid.CallbackBuilderFactory
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "getKeyboardInfo")
class GetKeyboardInfoAction : WebAction() {

    override fun onAction(activity: Activity?, jsonObject: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {

        if (activity is com.dradenor.keyboard.height.KeyboardHeightProvider) {
            val height = activity.getKeyboardHeight()
            val callbackBuilder =
                CallbackBuilderFactory()
            // animationTime is a constant sent with every reply; only height comes from the
            // activity.
            callbackBuilder.newBuilder(returnCallback!!).put("animationTime", 300).put("height", height).send()
        }
    }
}
