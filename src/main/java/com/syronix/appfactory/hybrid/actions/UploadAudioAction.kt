/*
 * Handles the page's "audioUpload" request. It builds a .wav name from the "md5" parameter and
 * looks the file up through CommonFileManager. It then hashes the file's content and passes the
 * file and that hash to UploadHelper.uploadResource. The callback stored in onAction is what both
 * upload listeners answer, so onAction must run before either one fires. The page gets "url" and
 * "pid" back, or empty strings for both on error.
 */
package com.syronix.appfactory.hybrid.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.FileUtils
import com.quatanix.app.common.managers.CommonFileManager
import com.quatanix.app.common.managers.SafeRunner
import com.syronix.appfactory.common.camera.CameraCallbacks
import com.syronix.appfactory.common.net.model.v1.ResourceUpload
import com.syronix.appfactory.common.upload.UploadHelper
import com.syronix.appfactory.hybrid.CallbackBuilderFactory
import com.dradenor.annotation.FeAction
import org.json.JSONObject
import java.io.File

@FeAction(name = "audioUpload")
class UploadAudioAction : WebAction() {
    /**
     * Kept as a field so the asynchronous listeners can reply to the page that asked; each new
     * onAction call replaces it.
     */
    private var returnCallback: HybridWebView.ReturnCallback? = null

    override fun onAction(activity: Activity, jsonObject: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        this.returnCallback = returnCallback
        // For example, an md5 of "abc123" becomes the name "abc123.wav".
        val fileName = jsonObject.optString("md5") + ".wav"
        // Only a bare file name passes: "../x.wav" has the name "x.wav", so it is refused, and the
        // page then gets no callback at all.
        if (File(fileName).name != fileName) {
            return
        }
        val file = CommonFileManager.getFile(fileName)
        // The hash passed on is computed from the file's content, not copied from the request.
        uploadAudio(activity, file, FileUtils.getFileMd5(file))
    }

    private fun uploadAudio(activity: Activity, file: File?, md5: String) {
        // A null result from the lookup ends the request without any reply to the page.
        if (file == null) {
            return
        }
        UploadHelper.uploadResource(activity, file, md5, object : CameraCallbacks.SuccessListener<ResourceUpload>() {
            override fun onSuccess(result: ResourceUpload) {
                SafeRunner.runSafely {
                    CallbackBuilderFactory()
                        .newBuilder(returnCallback!!)
                        .put("url", result.url)
                        .put("pid", result.pid)
                        .send()
                }
            }
        }, object : CameraCallbacks.ErrorListener() {
            // The error code and message are dropped; the page sees only empty url and pid.
            override fun onError(code: Int, error: String) {
                CallbackBuilderFactory().newBuilder(returnCallback!!)
                    .put("url", "")
                    .put("pid", "")
                    .send()
            }
        })
    }
}
