/*
 * Draws a bubble level as two concentric rings and a filled bubble, and moves the bubble from
 * device tilt. Accelerometer and magnetometer events are cached in arrays and turned into a
 * rotation matrix, then into roll and pitch. setRadius maps the angles to a point, pulls it back
 * inside the outer ring if needed, eases the bubble toward it and redraws. updateState tracks
 * which ring holds the bubble and vibrates when it crosses between them. One Paint is shared by
 * all draw methods, so each one sets its own style and color before drawing.
 */
package com.syronix.appfactory.common.camera.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.View
import com.baidu.homework.common.ui.util.ScreenUtil

/**
 * Also acts as its own SensorEventListener, so sensor events reach onSensorChanged directly.
 */
class SpiritLevelView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    View(context, attrs, defStyleAttr), SensorEventListener {
    /**
     * 0 气泡在内环
     * 1 气泡在外环
     */
    private var state = 0
    private val outerRadius: Double //外部圆环半径
    private val innerRadius: Double //内部圆环半径
    private val bubbleRadius: Float //气泡半径
    private val maxAngle = 15.0 //最大角度
    private val halfMaxAngle = maxAngle / 2 //最大角度的一半
    private val activeColor: Int
    private val inactiveColor: Int

    /**
     * Shared by every draw call; its style and color are left in whatever state the last draw call
     * set.
     */
    private var paint: Paint? = null

    /**
     * Latest roll and pitch in radians, as passed to setRadius.
     */
    private var pitch = 0.0
    private var roll = 0.0

    //圆环中心点
    private var ringCenter = PointF()
    //气泡位置
    private var bubblePosition = PointF()

    //传感器相关
    private var accelerometerValues = FloatArray(3)
    /**
     * Index 0 of orientationAngles is azimuth, 1 is pitch and 2 is roll, as filled by
     * SensorManager.getOrientation.
     */
    private var magnetometerValues = FloatArray(3)
    private var orientationAngles = FloatArray(3)
    private var rotationMatrix = FloatArray(9)
    private val rollIndex = 2
    private val pitchIndex = 1
    private var vibrator: Vibrator? = null
    private var centered = false

    init {
        // Sizes are converted from dp to pixels. The non-null assertion throws if the view is
        // built with a null context.
        outerRadius = ScreenUtil.dp2px(context!!, 50F).toDouble()
        innerRadius = ScreenUtil.dp2px(context, 25F).toDouble()
        bubbleRadius = ScreenUtil.dp2px(context, 6F).toFloat()
        activeColor = Color.parseColor("")
        inactiveColor = Color.parseColor("")
        paint = Paint()
        paint?.color = activeColor
        paint?.isAntiAlias = true
        paint?.style = Paint.Style.FILL
        paint?.strokeWidth = ScreenUtil.dp2px(context, 2F).toFloat()
        // The vibrator service is fetched only outside the layout editor. In edit mode vibrator
        // stays null, and vibrate then does nothing.
        if (!isInEditMode) {
            vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }

    /**
     * Replaces the vibrator used for ring-crossing feedback; passing null turns the feedback off.
     */
    fun setVibrator(vibrator: Vibrator?) {
        this.vibrator = vibrator
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The ring center is the middle of the view, and each layout pass snaps the bubble back to
        // it.
        ringCenter.x = (width / 2).toFloat()
        ringCenter.y = (height / 2).toFloat()
        bubblePosition.x = ringCenter.x
        bubblePosition.y = ringCenter.y
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Rings are drawn first so the bubble is painted on top of them.
        drawOuterCircle(canvas)
        drawInnerCircle(canvas)
        drawBubble(canvas)
    }

    /**
     * 内环
     */
    private fun drawInnerCircle(canvas: Canvas?) {
        paint?.style = Paint.Style.STROKE
        // The inner ring gets the active color while the bubble is inside it (state 0); the outer
        // ring does the opposite.
        paint?.color = if (state == 0) activeColor else inactiveColor
        canvas?.drawCircle(ringCenter.x, ringCenter.y, innerRadius.toFloat(), paint!!)
    }

    /**
     * 外环
     */
    private fun drawOuterCircle(canvas: Canvas?) {
        paint?.style = Paint.Style.STROKE
        paint?.color = if (state == 0) inactiveColor else activeColor
        canvas?.drawCircle(ringCenter.x, ringCenter.y, outerRadius.toFloat(), paint!!)
    }

    /**
     * 气泡
     */
    fun drawBubble(canvas: Canvas?) {
        paint?.style = Paint.Style.FILL
        paint?.color = activeColor
        canvas?.drawCircle(bubblePosition.x, bubblePosition.y, bubbleRadius, paint!!)
    }

    /**
     * 传感器数据改变
     */
    override fun onSensorChanged(event: SensorEvent?) {
        // Each sensor type fills its own cached array. Both arrays are used on every event, so
        // each update mixes the newest reading of one sensor with the last reading of the other.
        if (event?.sensor?.type == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, accelerometerValues, 0, accelerometerValues.size)
        } else if (event?.sensor?.type == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, magnetometerValues, 0, magnetometerValues.size)
        }

        updateOrientation()
    }

    /**
     * 获取到传感器信息并变换
     */
    private fun updateOrientation() {
        SensorManager.getRotationMatrix(
            rotationMatrix, null, accelerometerValues,
            magnetometerValues
        )
        SensorManager.getOrientation(rotationMatrix, orientationAngles)

        // Roll is negated before mapping to screen x, while pitch is passed through unchanged.
        val rollRadius = -orientationAngles[rollIndex]
        val pitchRadius = orientationAngles[pitchIndex]
        setRadius(rollRadius.toDouble(), pitchRadius.toDouble())
    }

    /**
     * 平滑处理,避免抖动
     */
    private fun smooth(value1: Double, value2: Double): Double {
        // Expands to 0.85·value1 + 0.15·value2, so each update moves only 15% of the way to the
        // target. For example, current 100 and target 200 give 115.
        val temp = blend(value1, value2, 0.7)
        return blend(value1, temp, 0.5)
    }

    fun setRadius(roll: Double, pitch: Double) {
        this.pitch = pitch
        this.roll = roll

        // The target point is clamped to the ring edge before smoothing, so the eased bubble stays
        // inside the ring.
        var to = toPoint(roll, pitch)
        if (isOutsideRing(to)) {
            to = clampToRing(to)
        }

        bubblePosition!!.x = smooth(
            bubblePosition!!.x.toDouble(),
            to.x.toDouble()
        )
            .toFloat()
        bubblePosition!!.y = smooth(
            bubblePosition!!.y.toDouble(),
            to.y.toDouble()
        ).toFloat()

        // Ring state is judged from the smoothed position, not from the raw target.
        updateState(bubblePosition)

        // Requests a redraw so onDraw shows the new bubble position and ring colors.
        invalidate()
    }

    /**
     * 计算与中心点距离
     */
    private fun distanceFromCenter(point: PointF): Double {
        val x = Math.abs(point.x - ringCenter.x)
        val y = Math.abs(point.y - ringCenter.y)
        return Math.sqrt((x * x + y * y).toDouble())
    }

    private fun isInInnerRing(bubblePosition: PointF): Boolean {
        val radius = innerRadius - 5
        val distance = distanceFromCenter(bubblePosition)
        // Inner zone ends 5 px short of the inner ring, and the outer zone starts 5 px past it.
        // Between them updateState keeps the previous state, so the bubble does not toggle and
        // vibrate at the boundary.
        return 0.0 <= distance && distance <= radius
    }

    private fun isInOuterRing(bubblePosition: PointF): Boolean {
        val radius = outerRadius - bubbleRadius
        val innerRadius = innerRadius + 5
        val distance = distanceFromCenter(bubblePosition)
        // The upper limit is the distance at which the bubble's edge touches the outer ring.
        return innerRadius <= distance && distance <= radius
    }

    /**
     * 气泡是否在中心
     */
    private fun isNearCenter(bubblePosition: PointF): Boolean {
        val distance = distanceFromCenter(bubblePosition)
        // Counts as centered within 5 px of the center.
        return 0.0 <= distance && distance <= 5.0
    }

    /**
     * 更新气泡状态
     */
    private fun updateState(bubblePosition: PointF): Boolean {
        // Vibrates only on a change of zone: pattern 2 when entering the inner zone from the outer
        // one, and pattern 1 for the reverse. The return value reports whether either happened.
        var vibrate = false
        if (isInInnerRing(bubblePosition)) {
            if (state == 1) {
                vibrate(2)
                vibrate = true
            }
            state = 0
        }

        if (isInOuterRing(bubblePosition)) {
            if (state == 0) {
                vibrate(1)
                vibrate = true
            }
            state = 1
        }

        centered = isNearCenter(bubblePosition)
        return vibrate
    }

    /**
     * Takes degrees and converts them to the radians setRadius expects.
     */
    fun setAngle(roll: Double, pitch: Double) {
        setRadius(Math.toRadians(roll), Math.toRadians(pitch))
    }

    /**
     * Moves the point onto the circle of radius outerRadius − bubbleRadius, along the same
     * direction from the center. It mutates the passed PointF and returns that same object.
     */
    private fun clampToRing(to: PointF): PointF {
        val radius = outerRadius - bubbleRadius
        var angle = Math.atan2(
            (to.y.toDouble() - ringCenter.y),
            (to.x.toDouble() - ringCenter.x))
        if (angle < 0) {
            angle += 2 * Math.PI
        }
        val x = ringCenter.x + radius * Math.cos(angle)
        val y = ringCenter.y + radius * Math.sin(angle)
        to.set(x.toFloat(), y.toFloat())
        return to
    }

    private fun isOutsideRing(to: PointF): Boolean {
        val radius = outerRadius - bubbleRadius
        val Cx = ringCenter.x
        val Cy = ringCenter.y

        val x = to.x
        val y = to.y

        // Compares squared distance with squared radius, which avoids a square root.
        return (x - Cx) * (x - Cx) + (Cy - y) * (Cy - y) - radius * radius > 0
    }

    private fun toPoint(roll: Double, pitch: Double): PointF {
        // Pixels per radian, chosen so that maxAngle (15°) reaches the bubble limit. At 1 px per
        // dp, (50 − 6) / 0.2618 ≈ 168 px/rad, so a 15° roll lands 44 px right of center.
        val xFactor = (outerRadius - bubbleRadius) / Math.toRadians(maxAngle)
        // The double negation means x = center + roll·factor. Pitch reuses the same factor for y.
        val x = ringCenter.x - (-(roll * xFactor).toFloat())
        val y = ringCenter.y - (-(pitch * xFactor).toFloat())

        return PointF(x, y)
    }

    fun vibrate(state: Int) {
        val pattern: LongArray
        // Pattern entries alternate between delay and vibrate durations in ms; {0, 10} is a 10 ms
        // buzz with no delay. A repeat index of -1 plays the pattern once.
        pattern = if (state == 2) {
            longArrayOf(
            )
        } else {
            longArrayOf(0L, 10L)
        }
        // VibrationEffect is available from API 26; older devices use the LongArray overload
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createWaveform(pattern, -1))

        } else {
            vibrator?.vibrate(pattern, -1)
        }
    }

    /**
     * 插值
     */
    private fun blend(color1: Double, color2: Double, ratio01: Double): Double {
        // The ratio weights the first argument and 1 − ratio weights the second, so ratio 1
        // returns color1 unchanged.
        val ratio = ratio01.toDouble()
        val inverseRatio = 1 - ratio
        return color1 * ratio + color2 * inverseRatio
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
