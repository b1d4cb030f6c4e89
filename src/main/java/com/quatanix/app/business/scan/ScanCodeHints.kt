/*
 * Builds the decode hints once as a read-only map; getHints returns that same map on every call,
 * so all decoders share one set of formats and the UTF-8 character set.
 */
package com.quatanix.app.business.scan

import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType

/**
 * 扫码解析参数：二维码和常见条形码，文本按 UTF-8 解码
 */
object ScanCodeHints {

    private val hints: Map<DecodeHintType, Any> = mapOf(
        DecodeHintType.POSSIBLE_FORMATS to listOf(
            BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
            BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
            BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A
        ),
        DecodeHintType.CHARACTER_SET to "UTF-8"
    )

    fun getHints(): Map<DecodeHintType, Any> = hints
}
