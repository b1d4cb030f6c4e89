/*
 * Holds one Gson instance, created lazily on first use.
 */
package com.quatanix.app.extension

import com.google.gson.Gson

object GsonHolder {
    private val gson by lazy { Gson() }
}
