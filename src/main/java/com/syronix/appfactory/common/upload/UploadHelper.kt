/*
 * Wraps NetDownloader.upload to send one file as a multipart form field named "file", with either
 * a typed Upload input or an audio ResourceUpload input. Success is handed to the caller's
 * SuccessCallback. Failure is handed to ErrorCallback as an error number and message, and a toast
 * is then shown only for the DOWNLOAD_MISSING code. Each method returns the created request, or
 * null when no context is given, in which case nothing is sent and no callback runs.
 */
package com.syronix.appfactory.common.upload

import android.content.Context
import com.android.volley.Request
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetDownloader
import com.baidu.homework.common.ui.dialog.ActivityDialog
import com.syronix.appfactory.base.NetErrorCodes
import com.syronix.appfactory.common.camera.CameraCallbacks
import com.syronix.appfactory.common.net.model.v1.ResourceUpload
import com.syronix.appfactory.common.net.model.v1.Upload
import java.io.File

object UploadHelper {

    /**
     * 上传文件
     *
     * @param file 待上传文件
     * @param callback 上传成功回调
     * @param errorCallback 错误回调
     */
    fun uploadFile(
        context: Context?,
        file: File?,
        callback: CameraCallbacks.SuccessCallback<Upload>?,
        errorCallback: CameraCallbacks.ErrorCallback?,
    ): Request<*>? {
        // Passes the same type argument as uploadFileDefault, so the two calls behave identically.
        return uploadFileOfType(context, "", file, callback, errorCallback)
    }


    /**
     * 上传文件
     *
     * @param file 待上传文件
     * @param callback 上传成功回调
     * @param errorCallback 错误回调
     */
    fun uploadFileDefault(
        context: Context?,
        file: File?,
        callback: CameraCallbacks.SuccessCallback<Upload>?,
        errorCallback: CameraCallbacks.ErrorCallback?,
    ): Request<*>? {
        return uploadFileOfType(context, "", file, callback, errorCallback)
    }

    fun uploadResource(
        context: Context?,
        file: File?,
        response_data: String?,
        callback: CameraCallbacks.SuccessCallback<ResourceUpload>?,
        errorCallback: CameraCallbacks.ErrorCallback?,
    ): Request<*>? {
        // With a null context, let is skipped, null is returned and neither callback fires.
        return context?.let {
            NetDownloader.upload(
                it,
                ResourceUpload.Input.buildInput("audio", response_data),
                "file",
                file,
                object : NetDownloader.NetResponseListener<ResourceUpload>() {
                    override fun onResponse(upload: ResourceUpload) {
                        callback?.onSuccess(upload)
                    }
                },
                object : NetDownloader.NetErrorListener() {
                    override fun onErrorResponse(error: NetError) {
                        // A null errorInfo becomes an empty string, because ErrorCallback takes a
                        // non-null message.
                        errorCallback?.onError(error.errorCode.errorNo,
                            error.errorCode.errorInfo ?: "")
                        // The caller's error callback runs before the toast check.
                        showErrorDialog(error)
                    }
                },
            )
        }
    }

    /**
     * 上传文件
     * @param type 类型
     * @param file 待上传文件
     * @param callback 上传成功回调
     * @param errorCallback 错误回调
     */
    fun uploadFileOfType(
        context: Context?,
        type: String,
        file: File?,
        callback: CameraCallbacks.SuccessCallback<Upload>?,
        errorCallback: CameraCallbacks.ErrorCallback?,
    ): Request<*>? {
        // Like uploadResource, it does nothing and returns null when context is null.
        return context?.let {
            NetDownloader.upload(
                it,
                Upload.Input.buildInput(type),
                "file",
                file,
                object : NetDownloader.NetResponseListener<Upload>() {
                    override fun onResponse(upload: Upload) {
                        callback?.onSuccess(upload)
                    }
                },
                object : NetDownloader.NetErrorListener() {
                    override fun onErrorResponse(error: NetError) {
                        errorCallback?.onError(error.errorCode.errorNo,
                            error.errorCode.errorInfo ?: "")
                        showErrorDialog(error)
                    }
                },
            )
        }
    }

    private fun showErrorDialog(error: NetError) {
        // Only errors matching DOWNLOAD_MISSING show a toast with the server's message; all other
        // errors reach the caller only through errorCallback.
        if (error.errorCode.errorNo == NetErrorCodes.DOWNLOAD_MISSING.errorNo) {
            ActivityDialog.showToast(
                error.errorCode.errorInfo
            )
        }
    }
}
