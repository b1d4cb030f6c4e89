/*
 * Decodes camera preview frames for barcodes on its own background looper and delivers results to
 * a listener on the main thread. submitFrame accepts a frame only while scanning is resumed and no
 * decode is pending, then posts a DecodeTask to workHandler. The task rotates the luma plane,
 * builds a luminance source, decodes it with ZXing and reports the outcome as a message to
 * mainHandler. mainHandler clears the pending flag for every message kind, and on non-empty text
 * it sets isQuit, so later frames are dropped until resumeScan. The instance starts in the quit
 * state, so resumeScan must be called before any frame is taken.
 */
package com.quatanix.app.business.scan

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.baidu.homework.common.log.Logger
import com.google.zxing.Binarizer
import com.google.zxing.BinaryBitmap
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.PlanarYUVLuminanceSource

/**
 * 扫码数据解析管理
 */
class ScanCodeDataThread : HandlerThread("ScanCodeDataThread") {

    /**
     * Receives successful decodes; while it is null, results are dropped but the pending flag is
     * still cleared.
     */
    private var listener: ScanCodeListener? = null

    private val reader: MultiFormatReader = MultiFormatReader().apply {
        setHints(com.quatanix.app.business.scan.ScanCodeHints.getHints())
    }

    /**
     * This is the gate that stops submitFrame from posting another DecodeTask. submitFrame sets it
     * on the caller's thread, and the main thread clears it.
     */
    @Volatile
    private var isExistExecutiveTask = false
    /**
     * Starts true, so frames are ignored until resumeScan is called.
     */
    private var isQuit = true

    private val logger = Logger.getLogger("ScanCodeDataManager")

    private val mainHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_SCAN_CODE_RESULT_URL_SUCCESS -> {  // 扫码搜题二维码解析成功
                    val result = msg.obj as Result
                    // A result with empty text only frees the gate, and scanning continues with
                    // the next frame.
                    if (!TextUtils.isEmpty(result.text)) {
                        // Setting isQuit before the callback makes each resume yield at most one
                        // delivered result, unless scanning is resumed again.
                        isQuit = true
                        listener?.onScanCodeSuccess(result)
                    }
                    isExistExecutiveTask = false
                }
                MSG_SCAN_CODE_RESULT_NO_URL -> { // 扫码搜题解析数据为空
                    isExistExecutiveTask = false
                }
                MSG_SCAN_CODE_RESULT_ERROR -> { // 扫码搜题解析出错
                    isExistExecutiveTask = false
                }
                else -> {}
            }
        }
    }

    private val workHandler: Handler

    /**
     * start() has to run before Handler(looper), because a HandlerThread only has a looper once it
     * is running.
     */
    init {
        start()
        workHandler = Handler(looper)
    }

    fun setListener(listener: ScanCodeListener?) {
        this.listener = listener
    }

    fun submitFrame(data: ByteArray, width: Int, height: Int) {
        // Frames that arrive while quit or busy are skipped, not queued.
        if (isQuit || isExistExecutiveTask) { // 已经退出/已有正在执行的扫码数据解析 不处理image 数据
            logger.e(" isQuit : $isQuit  isExistExecutiveTask : $isExistExecutiveTask")
            return
        }
        // The flag is set before posting, so a second call that comes before the task runs is
        // rejected.
        isExistExecutiveTask = true
        workHandler.post(DecodeTask(data, width, height))
    }

    /**
     * removeCallbacksAndMessages only removes tasks still in the queue. A decode already running
     * finishes and still posts its message, and a success message calls the listener regardless of
     * isQuit.
     */
    fun cancelPending() {
        isQuit = true
        // No result message is sent for removed tasks, so isExistExecutiveTask is cleared here
        // to let submitFrame take frames again after resume.
        workHandler.removeCallbacksAndMessages(null)
        isExistExecutiveTask = false
    }

    /**
     * Only isQuit is cleared here; the pending flag is left as cancelPending or the last result
     * message set it.
     */
    fun resumeScan() {
        if (!isQuit) return
        isQuit = false
    }

    /**
     * quit() stops the worker looper, so posts to workHandler no longer run after this.
     */
    fun release() {
        cancelPending()
        quit()
    }

    private inner class DecodeTask(
        private val data: ByteArray,
        private val width: Int,
        private val height: Int
    ) : Runnable {

        override fun run() {
            var source: PlanarYUVLuminanceSource? = null
            val invertData = ByteArray(data.size)
            try {
                // 图片数据旋转
                logger.e("data length ${data.size} width $width height :$height")
                // Rotates the luma plane 90 degrees clockwise into a height-wide, width-tall
                // image. Source pixel (x, y) lands in row x, column height-1-y. For example, with
                // width 4 and height 3, (0,0) goes to index 2 and (3,2) goes to index 9. Only the
                // first width*height bytes are written, so any chroma bytes after them stay zero.
                for (y in 0 until height) {
                    for (x in 0 until width) {
                        invertData[x * height + height - y - 1] = data[x + y * width]
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
                logger.e("(scan code fail content: invertData fail")
                mainHandler.sendEmptyMessage(MSG_SCAN_CODE_RESULT_ERROR)
                return
            }
            // 获取实际的预览尺寸
            val intent = ScanCodeHelper.getRealPreviewPoint(width, height)
            source = ScanCodeHelper.buildLuminanceSource(invertData, intent.x, intent.y)
            // A null source is also sent as an error, so that mainHandler still clears the pending
            // flag.
            if (source == null) {
                logger.e("(scan code fail content: source == null")
                mainHandler.sendEmptyMessage(MSG_SCAN_CODE_RESULT_ERROR)
                return
            }
            try {
                val bitmap = BinaryBitmap(HybridBinarizer(source as LuminanceSource) as Binarizer)
                // decodeWithState keeps the hints set when the reader was built, and the reader is
                // reused for every frame. When no code is found it throws rather than returning,
                // so that case ends in the catch below.
                val result = reader.decodeWithState(bitmap)
                if (result == null) {
                    logger.e("(scan code fail content: result == null")
                    mainHandler.sendEmptyMessage(MSG_SCAN_CODE_RESULT_ERROR)
                    return
                }
                logger.e("scan code success  content$result")
                // The ZXing Result travels as the message obj and is cast back in mainHandler.
                mainHandler.sendMessage(Message.obtain(mainHandler, MSG_SCAN_CODE_RESULT_URL_SUCCESS, result))

            } catch (t: Throwable) {
                t.printStackTrace()
                logger.e("(scan code fail content: manager result error")
                mainHandler.sendEmptyMessage(MSG_SCAN_CODE_RESULT_ERROR)
            }
        }
    }

    interface ScanCodeListener {
        fun onScanCodeSuccess(result: Result)
    }

    companion object {
        private const val MSG_SCAN_CODE_RESULT_URL_SUCCESS = 13 // 扫码搜题解析出结果，但不一定是url
        private const val MSG_SCAN_CODE_RESULT_NO_URL = 10 // 扫码搜题解析无二维码数据
        private const val MSG_SCAN_CODE_RESULT_ERROR = 11 // 扫码搜题解析失败
    }
}
