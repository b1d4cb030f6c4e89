/*
 * Keeps one focus square computed from the view size and maps it onto each camera frame so only
 * that part is decoded. Until initScanRect runs, or with a zero view size, the whole frame is
 * decoded.
 */
package com.quatanix.app.business.scan

import android.graphics.Point
import android.graphics.Rect
import com.google.zxing.PlanarYUVLuminanceSource

/**
 * 扫码聚焦框：ScanCodeFocusView 画出的框（视图坐标）换算到旋转后的预览帧上，只解析框内的数据
 */
object ScanCodeHelper {

    @Volatile
    private var scanRect: Rect? = null
    @Volatile
    private var viewWidth = 0
    @Volatile
    private var viewHeight = 0

    /**
     * 以视图尺寸算出居中的正方形聚焦框，边长为短边的 70%
     */
    fun initScanRect(width: Int, height: Int) {
        // Example: a 1080×1920 view gives side 756, left 162 and top 582, so the square runs from
        // (162, 582) to (918, 1338).
        val side = (Math.min(width, height) * 0.7f).toInt()
        val left = (width - side) / 2
        val top = (height - side) / 2
        // Sizes are written before scanRect, so a reader that sees the new rect through the
        // volatile read also sees the matching sizes.
        viewWidth = width
        viewHeight = height
        scanRect = Rect(left, top, left + side, top + side)
    }

    fun getScanRect(): Rect? = scanRect

    /**
     * 预览帧旋转 90° 后的宽高
     */
    fun getRealPreviewPoint(width: Int, height: Int): Point = Point(height, width)

    /**
     * 聚焦框已知时只取框内区域，否则取整帧；区域越界时返回 null
     */
    fun buildLuminanceSource(data: ByteArray, width: Int, height: Int): PlanarYUVLuminanceSource? {
        val rect = scanRect
        return try {
            if (rect == null || viewWidth <= 0 || viewHeight <= 0) {
                PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
            } else {
                // Each edge is scaled by frame size over view size, rounding down; the square
                // above on a 1920×1080 frame crops left 288, top 327, 1344 by 425.
                val left = rect.left * width / viewWidth
                val top = rect.top * height / viewHeight
                val cropWidth = rect.width() * width / viewWidth
                val cropHeight = rect.height() * height / viewHeight
                PlanarYUVLuminanceSource(data, width, height, left, top, cropWidth, cropHeight, false)
            }
        } catch (e: IllegalArgumentException) {
            // PlanarYUVLuminanceSource throws IllegalArgumentException for a crop that doesn't fit
            // the frame; the caller then has nothing to decode for this frame.
            null
        }
    }
}
