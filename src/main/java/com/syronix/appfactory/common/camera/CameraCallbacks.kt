/*
 * Callback contracts for camera and upload results: a typed success callback, and an error
 * callback that takes a numeric code and a message.
 */
package com.syronix.appfactory.common.camera

class CameraCallbacks {
    companion object
    fun interface SuccessCallback<T> {
        fun onSuccess(data: T)
    }

    fun interface ErrorCallback {
        fun onError(errorCode: Int, errorMessage: String)
    }

    abstract class SuccessListener<T> : SuccessCallback<T>

    abstract class ErrorListener : ErrorCallback
}
