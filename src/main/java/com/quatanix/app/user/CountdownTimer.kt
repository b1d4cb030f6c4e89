/*
 * Counts down once a second on a java.util.Timer thread and delivers tick and finish callbacks on
 * the main thread through a Handler. Callbacks are set fluently before start, which seeds the
 * counter and schedules a fresh task that fires at once. Each run either posts a tick that then
 * decrements, or, at zero, posts a last tick and finish and cancels the timer; reset cancels and
 * drops all callbacks.
 */
package com.quatanix.app.user

import android.os.Handler
import android.os.Looper
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicInteger

class CountdownTimer {
    private var timer = Timer()
    private var remaining = AtomicInteger(0)
    private val handler = Handler(Looper.getMainLooper())
    private var running = false

    private var onStart: (() -> Unit)? = null
    private var onTick: ((remaining: Int) -> Unit)? = null
    private var onFinish: (() -> Unit)? = null

    fun setOnTick(callback: ((remaining: Int) -> Unit)?): CountdownTimer {
        this.onTick = callback
        return this
    }

    fun setOnFinish(callback: (() -> Unit)?): CountdownTimer {
        this.onFinish = callback
        return this
    }

    private fun createTask() = object : TimerTask() {
        override fun run() {
            val left = remaining.get()
            if (left == 0) {
                handler.post {onTick?.invoke(remaining.get())}
                handler.post {onFinish?.invoke()}
                timer.cancel()
                running = false
            } else {
                // The decrement runs on the main thread after reporting, so with start(2) the runs
                // post ticks 2 and 1, and the third run sees 0 and posts tick 0 then finish.
                handler.post {
                    onTick?.invoke(remaining.get())
                    remaining.decrementAndGet()
                }
            }
        }
    }

    fun start(remaining: Int) {
        this.remaining.set(remaining)
        // A cancelled java.util.Timer cannot schedule again, so each start needs a new one.
        this.timer = Timer()
        timer.schedule(createTask(), 0, 1000)
        handler.post { onStart?.invoke() }
        running = true
    }

    fun stop() {
        timer.cancel()
    }

    fun reset() {
        timer.cancel()
        onStart = null
        onTick = null
        onFinish = null
    }
}
