package com.syronix.appfactory.hybrid.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.quatanix.app.common.managers.CacheFileResolver
import com.quatanix.app.common.managers.SafeRunner
import com.syronix.appfactory.common.camera.CameraCallbacks
import com.syronix.appfactory.common.net.model.v1.Upload
import com.syronix.appfactory.common.upload.UploadHelper
import com.syronix.appfactory.hybrid.CallbackBuilderFactory
import com.dradenor.annotation.FeAction
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

@FeAction(name = "hire_fileReupload")
class ReUploadImageWebAction : WebAction() {
    /**
     * Kept as fields so the asynchronous upload callbacks can reach them; a later onAction
     * replaces them for any upload still pending.
     */
    private var activity: Activity? = null
    var returnCallback: HybridWebView.ReturnCallback? = null
        private set

    override fun onAction(activity: Activity, params: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        this.activity = activity
        this.returnCallback = returnCallback

        SafeRunner.runSafely {
            // Get image URL from params
            val imgUrl = params.optString("url", "")
            if (imgUrl.isNotEmpty()) {
                // If the url has no cached file, nothing is uploaded and the page gets an empty
                // reply.
                val imgFile = CacheFileResolver.getCacheFile(imgUrl)
                uploadImage(imgFile, imgUrl)
            }
        }
    }

    private fun uploadImage(imgFile: File?, localUrl: String) {
        // Step 1: Only upload when a cached file was found
        if (imgFile != null) {
            // Step 2: Re-upload the image file
            UploadHelper.uploadFile(activity, imgFile, CameraCallbacks.SuccessCallback<Upload> { upload ->
                SafeRunner.runSafely {
                    // The remote url is wrapped in a one-element array because the page expects a
                    // list under "url".
                    val imgArr = JSONArray().apply {
                        put(upload.url)
                    }

                    // Step 3: Call back with the local URL and remote URL
                    CallbackBuilderFactory().newBuilder(returnCallback!!)
                        .put("local", localUrl)  // Local image URL
                        .put("url", imgArr)  // Remote image URL
                        .send()
                }
            }, CameraCallbacks.ErrorCallback { code, error ->
                CallbackBuilderFactory().newBuilder(returnCallback!!)
                    .put("local", localUrl)  // Local image URL
                    .put("url", "")  // Remote image URL
                    .send()
            })
        }
    }
}
