/*
 * Draws the scanner overlay. A translucent black mask covers the view, with a rounded window
 * around the focus rectangle, a corner bitmap at each of its four corners, and a line bitmap
 * sliding down inside it. The focus rectangle comes from ScanCodeHelper on the first draw and is
 * then fixed, because its setter ignores later assignments. Each onDraw moves the line down by 4
 * px and posts another partial invalidate, so the animation drives itself. It stops when the view
 * is detached, because onDraw then returns before scheduling more frames.
 */
package com.quatanix.app.business.scan

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.baidu.homework.common.log.Logger
import com.partner.ai.R

class ScanCodeFocusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * The setter only takes the first non-null value; later values and null are ignored, so the
     * box never moves after the first draw.
     */
    private var basicAreaRect: Rect? = null // 聚焦框的坐标
        set(value) {
            if (value != null && field == null) {
                field = value
            }
        }

    private val logger = Logger.getLogger("ScanCodeFocusView")

    // 角标的Bitmap
    private val cornerLeftTop: Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.scan_code_simple_crop_left_top)
    private val cornerLeftBottom: Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.scan_code_simple_crop_left_bottom)
    private val cornerRightTop: Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.scan_code_simple_crop_right_top)
    private val cornerRightBottom: Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.scan_code_simple_crop_right_bottom)

    // 半透明遮罩，SRC_OUT 让聚焦框区域透出
    private val maskPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        // 153 of 255 gives the mask about 60% opacity.
        alpha = 153
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
    }

    private val cornerPaint: Paint = Paint()
    private val linePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isDither = true
        isFilterBitmap = true
    }
    private val lineRect: Rect = Rect()
    private var lineBitmap: Bitmap? = null
    private var scanOffset: Int = 0
    private var scanRange: Int = 0
    private var isDetached = false

    init {
        initLineBitmap()
    }

    private fun initLineBitmap() {
        if (lineBitmap == null) {
            lineBitmap = loadLineBitmap()
        }
    }

    /**
     * The cast throws for a drawable that is not a BitmapDrawable. That is caught and yields null,
     * which leaves drawScanLine waiting and onDraw retrying the load.
     */
    private fun loadLineBitmap(): Bitmap? {
        return try {
            val drawable = ResourcesCompat.getDrawable(
                resources,
                R.drawable.search_result_feedback_scan_code_line,
                null
            ) as BitmapDrawable?
            drawable?.bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        logger.e("onDraw(Canvas canvas)")
        // Returning here skips drawScanLine, so no redraw is posted and the animation loop ends
        // while the view is detached.
        if (isDetached) {
            logger.e("onDraw(Canvas canvas)  isOnDetachedFromWindow")
            return
        }
        // The rectangle is computed lazily from the view's size, because width and height are only
        // known once layout has happened.
        if (basicAreaRect == null) {
            ScanCodeHelper.initScanRect(width, height)
            basicAreaRect = ScanCodeHelper.getScanRect()
        }
        if (lineBitmap == null) {
            initLineBitmap()
        }
        drawFocusArea(canvas)
        drawScanLine(canvas)
    }

    /**
     * 绘制聚焦框的头角和遮罩层
     */
    private fun drawFocusArea(canvas: Canvas?) {
        logger.e("drawBasicAreaView")
        drawMask(canvas)
        drawCorners(canvas)
    }

    private fun drawMask(canvas: Canvas?) {
        basicAreaRect?.let { rect ->
            canvas?.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)

            val roundRect = RectF(rect)
            canvas?.drawRoundRect(roundRect, 35f, 35f, maskPaint)
        }
    }

    /**
     * 绘制聚焦框的四个角，并计算扫描线的滑动范围
     */
    private fun drawCorners(canvas: Canvas?) {
        basicAreaRect?.let { rect ->
            // 绘制扫描框四个角
            canvas?.drawBitmap(cornerLeftTop, rect.left.toFloat(), rect.top.toFloat(),
                cornerPaint)
            canvas?.drawBitmap(cornerRightTop, (rect.right - cornerRightTop.width).toFloat(), rect.top.toFloat(),
                cornerPaint)
            canvas?.drawBitmap(cornerLeftBottom, rect.left.toFloat(), (rect.bottom - cornerLeftBottom.height).toFloat(),
                cornerPaint)
            canvas?.drawBitmap(cornerRightBottom, (rect.right - cornerRightBottom.width).toFloat(),
                (rect.bottom - cornerRightBottom.height).toFloat(), cornerPaint)

            // This is how far the line travels before it wraps. For example, with top 200, bottom
            // 800 and corner bitmaps 40 px high, scanRange is 600 - 80 = 520.
            scanRange = rect.bottom - rect.top - cornerLeftBottom.height * 2
        }
    }

    /**
     * 绘制扫描线
     */
    private fun drawScanLine(canvas: Canvas?) {
        if (lineBitmap == null) {
            logger.e("mYellowBitmap == null")
            // Redraws keep being posted until a line bitmap loads. If the corner-based rect is
            // still null, nothing is posted.
            scheduleRedraw() // 一直等待bitmap加载完成，重新开启一轮canvas绘制任务
        } else {
            // At 4 px per frame and a scanRange of 520, the line wraps after 130 frames.
            scanOffset += 4 // 滑动大小固定
            basicAreaRect?.let { rect ->
                lineRect.left = rect.left + scanLineInset
                lineRect.right = rect.right - scanLineInset
                // At offset 0 the line starts twice a corner height above the box top. For
                // example, with top 200, corners 40 and offset 4, the line's top is 124 and its
                // bottom is 124 + scanLineHeight.
                lineRect.top = rect.top - cornerLeftBottom.height * 2 + scanOffset
                lineRect.bottom = lineRect.top + scanLineHeight

                lineBitmap?.let {
                    canvas?.drawBitmap(it, null, lineRect, linePaint)
                }
                // The next frame is requested before the wrap check below, using the line bottom
                // just drawn as the lower edge of the invalidated area.
                scheduleRedraw()

                // The offset is checked after it is incremented, so it can pass scanRange by up to
                // 3 px before it resets.
                if (scanOffset >= scanRange) {
                    scanOffset = 0
                    lineRect.top = rect.top - scanLineHeight / 2 + scanOffset
                    lineRect.bottom = lineRect.top + scanLineHeight + scanOffset
                }
            }
        }
    }

    /**
     * The dirty area spans the box's width from its top down to the current line bottom, with a 1
     * ms delay.
     */
    private fun scheduleRedraw() {
        basicAreaRect?.let { rect ->
            postInvalidateDelayed(1L, rect.left, rect.top, rect.right, lineRect.bottom)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isDetached = false
        logger.e(" onAttachedToWindow()")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isDetached = true
        logger.e(" onDetachedFromWindow()")
    }

    companion object {
        /**
         * These dp sizes are converted to pixels once, when the class is loaded.
         */
        private val scanLineHeight = com.baidu.homework.common.ui.util.ScreenUtil.dp2px(70.0f)
        private val scanLineInset = com.baidu.homework.common.ui.util.ScreenUtil.dp2px(7.0f)
    }
}
