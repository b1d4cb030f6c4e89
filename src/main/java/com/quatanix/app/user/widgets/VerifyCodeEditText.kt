/*
 * Draws a fixed number of code cells over a transparent EditText, each with a background, a
 * centered character and an underline, plus a blinking cursor in the next empty cell. The view is
 * its own TextWatcher: each edit updates inputLength, schedules a redraw, forwards the change to
 * the optional callback, trims text past the cell count and fires onText at exactly that count.
 * onMeasure sets cellWidth, and all the drawing geometry in onDraw depends on it. A Timer started
 * on attach and cancelled on detach toggles cursorHidden.
 */
package com.quatanix.app.user.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.MotionEvent
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import java.util.Timer
import java.util.TimerTask

/**
 * 验证码输入框.
 */
class VerifyCodeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr), TextWatcher, TextChangeCallbacks {
    // 验证码位数
    private var figureCount = 0

    // 验证码间距
    private var verCodeMargin = 0

    // 选中状态下的底边颜色
    private var bottomSelectedColor = 0

    // 普通状态下的底边颜色
    private var bottomNormalColor = 0

    // 底边高度
    private var bottomLineHeight = 0

    // 选中状态下的背景颜色
    private var selectedBackgroundColor = 0

    // 光标的宽度
    private var cursorStrokeWidth = 0

    // 光标的高度
    private var cursorHeight = 0

    // 光标的颜色
    private var cursorColor = 0

    // 光标闪烁的时间间隔
    private var blinkInterval = 0

    // 输入监听
    private var listener: TextChangeCallbacks.TextChangeCallback? = null

    // 输入长度
    private var inputLength = 0

    // 字符宽度
    private var cellWidth = 0

    // 当前待输入字符区域的背景画笔
    private lateinit var currentCellPaint: Paint

    // 其他字符区域的背景画笔
    private lateinit var cellPaint: Paint

    // 底边及游标画笔
    private lateinit var filledLinePaint: Paint
    private lateinit var emptyLinePaint: Paint
    private lateinit var cursorPaint: Paint

    /**
     * Flipped by the blink task on the Timer thread and read by onDraw on the UI thread; while
     * true the cursor is skipped, so it alternates every blinkInterval milliseconds.
     */
    private var cursorHidden = false

    // 游标定时任务
    private lateinit var blinkTask: TimerTask
    private lateinit var blinkTimer: Timer


    /**
     * initDefaults must run before initPaints, since each paint copies field values when it is
     * created; the timer built here is not scheduled until the view is attached.
     */
    init {
        // 初始化属性
        initDefaults(attrs)

        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))

        // 画笔们
        initPaints()

        // 游标闪动的定时任务
        initBlinkTimer()

        // 设置 EditText 可以获取焦点
        setFocusableInTouchMode(true)
        // 设置输入变化监听
        super.addTextChangedListener(this)
    }

    private fun initPaints() {
        currentCellPaint = Paint()
        currentCellPaint.color = selectedBackgroundColor

        cellPaint = Paint()
        // 绘制整个字符区域背景
        cellPaint.color = resolveColor(android.R.color.transparent)

        // 绘制下划线
        filledLinePaint = Paint()
        filledLinePaint.color = bottomSelectedColor
        filledLinePaint.strokeWidth = bottomLineHeight.toFloat()

        emptyLinePaint = Paint()
        emptyLinePaint.color = bottomNormalColor
        emptyLinePaint.strokeWidth = bottomLineHeight.toFloat()

        cursorPaint = Paint()
        cursorPaint.isAntiAlias = true
        cursorPaint.color = cursorColor
        cursorPaint.style = Paint.Style.FILL_AND_STROKE
        cursorPaint.strokeWidth = cursorStrokeWidth.toFloat()
    }

    /**
     * Fixed defaults; dp sizes scale with screen density, so the 16dp margin is 48px at density 3.
     */
    private fun initDefaults(attrs: AttributeSet?) {
        figureCount = 4
        verCodeMargin = dpToPx(16)
        bottomSelectedColor = Color.parseColor("#141414")
        bottomNormalColor = Color.parseColor("#c4c8cc")
        bottomLineHeight = dpToPx(1)
        selectedBackgroundColor = Color.TRANSPARENT
        cursorStrokeWidth = dpToPx(2)
        cursorColor = Color.parseColor("#3658E0")
        blinkInterval = 400
        cursorHeight = dpToPx(18)

        // Forcing left-to-right keeps cell 0 on the left in right-to-left locales, matching the x
        // positions that onDraw computes.
        if (Build.VERSION.SDK_INT >= 17) {
            layoutDirection = LAYOUT_DIRECTION_LTR
        }
    }

    private fun initBlinkTimer() {
        blinkTask = object : TimerTask() {
            // Runs on the Timer's own thread, so it requests a redraw with postInvalidate, which
            // may be called off the UI thread, instead of invalidate.
            override fun run() {
                cursorHidden = !cursorHidden
                postInvalidate()
            }
        }
        blinkTimer = Timer()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A cancelled Timer cannot be reused, so every attach builds a fresh Timer and TimerTask.
        blinkTimer.cancel()
        initBlinkTimer()
        blinkTimer.scheduleAtFixedRate(blinkTask, 0, blinkInterval.toLong())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        blinkTimer.cancel()
    }

    override fun setCursorVisible(visible: Boolean) {
        super.setCursorVisible(visible)
    }

    /**
     * 重写帮助View计算其自身尺寸
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)

        var widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)

        // 非 EXACTLY 的尺寸模式下使用屏幕宽度
        if (widthSpecMode != MeasureSpec.EXACTLY) {
            // Under UNSPECIFIED the view takes the full screen width; under AT_MOST it is capped
            // at what the parent offered.
            val screenWidth = getScreenWidth(context)
            widthSpecSize = if (widthSpecMode == MeasureSpec.AT_MOST) minOf(widthSpecSize, screenWidth) else screenWidth
        }
        // 计算单字符的宽度
        cellWidth = (widthSpecSize - verCodeMargin * (figureCount - 1)) / figureCount
        // 高度为单字符的宽度
        val curHeight = MeasureSpec.getMode(heightMeasureSpec)
        // Unless the height is EXACTLY specified, the view is one cell tall, so cells are square.
        // Example: a 1080px width, four cells and 48px margins give cellWidth = (1080 - 144) / 4 =
        // 234, and a height of 234.
        val height: Int
        height = if (curHeight == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(heightMeasureSpec)
        } else {
            cellWidth
        }
        // cellWidth is set only here, so onDraw uses the width, count and margin from the last
        // measure pass.
        setMeasuredDimension(widthSpecSize, height)
    }

    /**
     * 监听点击以便弹出键盘（点击恢复光标）
     * @param event
     * @return
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A press focuses the view, moves the selection to the end and opens the keyboard;
        // returning false keeps EditText's own touch handling, which could place the caret
        // mid-text, from running.
        if (event.action == MotionEvent.ACTION_DOWN) {
            requestFocus()
            setSelection(text!!.length)
            showKeyboard(context)
            return false
        }
        return super.onTouchEvent(event)
    }

    /********************************************* 绘制 *********************************************/
    /**
     * 重写绘制视图
     * 在这里设置绘制基础组件
     * @param canvas
     */
    override fun onDraw(canvas: Canvas) {
        inputLength = text!!.length

        // 单字符区域减左右 padding 的宽度
        val itemWidth = cellWidth - paddingLeft - paddingRight
        // 当前VIEW的高减上下 padding 的高度
        val viewHeight = measuredHeight - paddingTop - paddingBottom

        // 绘制 n 个字符区域的背景色
        for (i in 0 until figureCount) {
            canvas.save()
            // Cells start every itemWidth + verCodeMargin pixels; padding shrinks each cell
            // without shifting it. Example: itemWidth 234 and margin 48 put cell 2 at 564..798.
            val itemStartX = i * itemWidth + verCodeMargin * i
            // Only the cell at index inputLength, the next one to fill, gets currentCellPaint;
            // when every cell is full, no index matches.
            val itemEndX = itemStartX + itemWidth
            // 当前待输入区域与其他区域的背景色
            if (i == inputLength) {
                // 当前待输入区域背景色
                canvas.drawRect(
                    itemStartX.toFloat(),
                    0f,
                    itemEndX.toFloat(),
                    viewHeight.toFloat(),
                    currentCellPaint
                )
            } else {
                // 其他区域背景色
                canvas.drawRect(
                    itemStartX.toFloat(),
                    0f,
                    itemEndX.toFloat(),
                    viewHeight.toFloat(),
                    cellPaint
                )
            }
            canvas.restore()
        }
        // 绘制输入的字符
        val characters = text.toString()
        // Each character is drawn centered in its cell at start + itemWidth / 2, e.g. 564 + 117 =
        // 681 for index 2 in the example above.
        for (i in 0 until characters.length) {
            canvas.save()
            val x = (i * itemWidth + verCodeMargin * i + itemWidth / 2).toFloat()

            // 设置字符的基本信息，已经输出字符的左右水平居中
            val paint = this.paint
            // This is the EditText's own Paint, so its text size and typeface apply to the drawn
            // characters.
            paint.textAlign = Paint.Align.CENTER
            paint.color = currentTextColor
            // 竖直居中
            val fontMetrics = paint.fontMetrics
            // Baseline that centers the glyph box: with top -40, bottom 10 and viewHeight 234, y =
            // (234 - 10 - 40) / 2 + 40 = 132, and the box spans 92..142, centered on 117.
            val y =
                ((viewHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top).toFloat()
            canvas.drawText(characters[i].toString(), x, y, paint)
            canvas.restore()
        }

        // 绘制下划线
        for (i in 0 until figureCount) {
            canvas.save()
            // Strokes are centered on y, so subtracting half the line height keeps the underline
            // inside the view; with bottomLineHeight 2 and viewHeight 234, y = 233 and the line
            // covers 232..234.
            val y = (viewHeight - bottomLineHeight / 2).toFloat()
            val itemStartX = i * itemWidth + verCodeMargin * i
            val itemEndX = itemStartX + itemWidth

            // 已输入及未输入的下划线颜色
            if (i < inputLength) {
                // 已输入的填充线
                canvas.drawLine(
                    itemStartX.toFloat(),
                    y,
                    itemEndX.toFloat(),
                    y,
                    filledLinePaint
                )
            } else {
                // 未输入的填充线
                canvas.drawLine(
                    itemStartX.toFloat(),
                    y,
                    itemEndX.toFloat(),
                    y,
                    emptyLinePaint
                )
            }
            canvas.restore()
        }
        if (!cursorHidden) {
            // The cursor shows only during the blink's visible phase, while the cursor is enabled,
            // a cell is still empty and the view has focus.
            if (isCursorVisible && inputLength < figureCount && hasFocus()) {
                // 绘制光标
                canvas.save()
                // 游标高度不超过 View 的高度
                val curCursorHeight = cursorHeight.coerceAtMost(viewHeight)

                // 游标位于第n个（i == inputLength）待输入方块的水平中间位置
                val x = (inputLength * (verCodeMargin + itemWidth) + itemWidth / 2).toFloat()
                // Vertically centered: a 54px cursor in a 234px view runs from 90 to 144.
                val marginTop = (viewHeight - curCursorHeight) / 2
                val startY = marginTop.toFloat()
                val stopY = (marginTop + curCursorHeight).toFloat()
                canvas.drawLine(x, startY, x, stopY, cursorPaint)
                canvas.restore()
            }
        }
    }

    /********************************************* 输入监听 *********************************************/
    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        // Runs before the edit is applied, so this length is the old one; the later callbacks
        // refresh it.
        inputLength = text!!.length
        postInvalidate()
    }

    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        inputLength = text!!.length
        postInvalidate()
        // The callback sees every change, including deletions and the intermediate state of an
        // over-long paste before it is trimmed.
        if (listener != null) {
            listener!!.onTextChanged(text, i, i1, i2)
        }
    }


    /**
     * 完成输入监听
     * 输入完成调用onText()
     * @param editable
     */
    override fun afterTextChanged(editable: Editable) {
        inputLength = text!!.length
        postInvalidate()
        // onText fires only at exactly figureCount characters. Deleting the excess edits the
        // Editable again, which re-runs these callbacks; that nested pass sees figureCount
        // characters and fires onText, so pasting six characters into four cells keeps and reports
        // the first four.
        if (text!!.length == figureCount) {
            if (listener != null) listener!!.onText(text)
        } else if (text!!.length > figureCount) {
            text!!
                .delete(figureCount, text!!.length)
        }
    }

    /********************************************* 对外提供的属性设置方法 *********************************************/
    /**
     * 设置字符位数
     * @param figures
     */
    override fun setFigures(figures: Int) {
        // Only stores the count and redraws; cellWidth is derived from it in onMeasure.
        figureCount = figures
        postInvalidate()
    }

    /**
     * 字符之间的间距
     * @param margin
     */
    override fun setVerCodeMargin(margin: Int) {
        verCodeMargin = margin
        postInvalidate()
    }

    /**
     * 已输入字符下方的横线颜色
     * @param color
     */
    override fun setBottomSelectedColor(color: Int) {
        // The argument is read as a color resource id, not an ARGB value. Setters store the
        // value and update the matching paint built in initPaints.
        bottomSelectedColor = resolveColor(color)
        filledLinePaint.color = bottomSelectedColor
        postInvalidate()
    }

    /**
     * 未输入字符下方的横线颜色
     * @param color
     */
    override fun setBottomNormalColor(color: Int) {
        bottomNormalColor = resolveColor(color)
        emptyLinePaint.color = bottomNormalColor
        postInvalidate()
    }

    /**
     * 当前字符的背景颜色
     * @param color
     */
    override fun setSelectedBackgroundColor(color: Int) {
        selectedBackgroundColor = resolveColor(color)
        currentCellPaint.color = selectedBackgroundColor
        postInvalidate()
    }

    /**
     * 下方横线的高度
     * @param height
     */
    override fun setBottomLineHeight(height: Int) {
        // Both underline paints share this stroke width, and onDraw also uses it to lift the line
        // off the bottom edge.
        bottomLineHeight = height
        filledLinePaint.strokeWidth = bottomLineHeight.toFloat()
        emptyLinePaint.strokeWidth = bottomLineHeight.toFloat()
        postInvalidate()
    }

    /**
     * 设置输入变化及输入完成的监听
     * @param callback
     */
    override fun setOnVerificationCodeChangedListener(callback: TextChangeCallbacks.TextChangeCallback?) {
        listener = callback
    }

    /**
     * Resolves a color resource id through ContextCompat.getColor; an int that is not a color
     * resource id makes the lookup throw.
     */
    private fun resolveColor(color: Int): Int {
        return ContextCompat.getColor(context, color)
    }

    /********************************************* 附属方法 *********************************************/
    private fun dpToPx(dp: Int): Int {
        // applyDimension multiplies by the display density and toInt truncates, e.g. 1dp at
        // density 2.625 gives 2px, not 3.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics
        ).toInt()
    }


    /**
     * 弹出键盘
     * @param context
     */
    fun showKeyboard(context: Context) {
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(this, InputMethodManager.SHOW_FORCED)
    }

    companion object {
        /**
         * 获取屏幕宽度
         */
        fun getScreenWidth(context: Context): Int {
            val metrics = DisplayMetrics()
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getMetrics(metrics)
            return metrics.widthPixels
        }
    }
}
