/*
 * Returns a byte array from an Intent by first looking for a ByteArrayBinder stored under key in
 * the Bundle extra named bundleKey, then falling back to a plain byte-array extra under the same
 * key; returns null when neither is present.
 */
package com.baidu.homework.common.intentbinder

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.IBinder

/**
 * Reader for reading byte[]
 */
object IntentByteArrayReader {
    @JvmStatic
    fun readByteArray(intent: Intent, key: String?, bundleKey: String?): ByteArray? {
        var byteArray: ByteArray? = null
        // Bundle.getBinder exists only from API 18, so older devices go straight to the extra
        // fallback.
        if (Build.VERSION.SDK_INT >= 18) {
            val bundle: Bundle? = intent.getBundleExtra(bundleKey)
            if (bundle != null) {
                val binder: IBinder? = bundle.getBinder(key)
                if (binder != null && binder is ByteArrayBinder) {
                    byteArray = binder.byteArray
                }
            }
        }
        return if (byteArray != null) {
            byteArray
        } else {
            intent.getByteArrayExtra(key)
        }
    }
}
