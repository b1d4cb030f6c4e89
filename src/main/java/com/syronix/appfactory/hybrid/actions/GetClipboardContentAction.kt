/*
 * Returns the text of the first clipboard item to the page under the key "content". Any case
 * without text gives an empty string: no primary clip, a clip with no items, or an item with null
 * text. The reply is sent through a builder from CallbackBuilderFactory.
 */
package com.syronix.appfactory.hybrid.actions

import android.app.Activity
import android.content.ClipboardManager
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.appfactory.hybrid.CallbackBuilderFactory
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "getClipboardContent")
class GetClipboardContentAction : WebAction() {

    override fun onAction(activity: Activity, jsonObject: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        val callbackBuilder = CallbackBuilderFactory().newBuilder(returnCallback)
        callbackBuilder.put("content", getClipboardText(activity)).send()
    }

    fun getClipboardText(activity: Activity?): String {
        // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
        val clipboard = activity?.getSystemService("clipboard") as ClipboardManager
        if (clipboard.hasPrimaryClip()) {
            val clip = clipboard.primaryClip
            if (clip != null && clip.itemCount > 0) {
                // Only the first item is read; non-text items have null text and become "".
                val text: String = clip.getItemAt(0).text?.toString() ?: ""
                return text
            }
        }
        return ""
    }
}
