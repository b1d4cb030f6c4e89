/*
 * Carries a byte array inside a Binder so it can be placed in a Bundle; reading byteArray before
 * it is assigned throws.
 */
package com.baidu.homework.common.intentbinder

import android.os.Binder

/**
 * Binder to transfer byte[] between activities but not [android.content.Intent]
 */
class ByteArrayBinder : Binder() {
    lateinit var byteArray: ByteArray
}
