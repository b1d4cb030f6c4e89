/*
 * Opens PhotoShowActivity to display a base64 image sent by the page, rotated by the request's
 * "roteAngle" (0 when absent). This class has no FeAction annotation of its own.
 */
package com.syronix.appfactory.hybrid.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.appfactory.common.photo.PhotoShowActivity
import org.json.JSONObject

class PictureShowAction : WebAction() {
    override fun onAction(
        activity: Activity?,
        jsonObject: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        val imageData = jsonObject?.optString("imageData")
        // Strip a data-URL prefix such as "data:image/png;base64,"
        val pictureData = imageData?.substring(imageData.indexOf(",") + 1)
        val rotateAngle = jsonObject?.optInt("roteAngle", 0)
        val intentBuilder = PhotoShowActivity.createIntentBuilder(activity, pictureData)
        // The !! holds only when jsonObject is non-null; with a null request both imageData and
        // rotateAngle are null.
        intentBuilder.withRotateAngle(rotateAngle!!)
        activity?.startActivity(intentBuilder.intent)
    }
}
