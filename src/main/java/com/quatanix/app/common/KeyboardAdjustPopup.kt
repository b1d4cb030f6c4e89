/*
 * Measures the soft keyboard's height with an invisible popup and can shrink a target view to fit
 * above the keyboard. start shows a zero-width, full-height popup in adjust-resize mode, so the
 * keyboard resizes its window. A global layout listener then compares the visible frame's bottom
 * with the baseline recorded for the current orientation. Changes in height or orientation go to
 * the caller's listener and, while it is installed, to KeyboardLayoutListener, which sets the
 * target's height to fullHeight minus the keyboard height. installLayoutListener and
 * detachListener switch that resizing on and off, and destroy removes the layout listener and
 * dismisses the popup.
 */
package com.quatanix.app.common

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow

class KeyboardAdjustPopup : PopupWindow() {
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var keyboardHeight = 0
    private var lastOrientation = 0
    private var pendingOrientation = 0
    private var fullHeight = 0
    /**
     * Holds a baseline visible-frame bottom for each orientation. It is recorded on the first
     * layout in that orientation and replaced only while the stored value is zero or less.
     */
    private val heightByOrientation = HashMap<Int, Int>()
    private var targetView: View? = null
    private var rootLayout: FrameLayout? = null
    private var layoutListener: ValueCallback2? = null
    private  var anchorActivity: Activity? = null

    private var extraListener: ValueCallback2? = null

    /**
     * Measures over [activity]'s window from a zero-width popup of full height that the keyboard
     * resizes; [listener] gets each (height, orientation).
     */
    fun start(activity: Activity, target: View, listener: ValueCallback2) {
        anchorActivity = activity
        targetView = target
        extraListener = listener
        rootLayout = FrameLayout(activity)
        contentView = rootLayout
        // Zero width lets the popup span the full height without covering any content
        // horizontally.
        width = 0
        height = WindowManager.LayoutParams.MATCH_PARENT
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        inputMethodMode = INPUT_METHOD_NEEDED
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { updateKeyboardHeight() }
        rootLayout?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
        // Posting defers showAtLocation until the target's message queue runs, and the popup is
        // skipped if the activity is already finishing.
        target.post { if (!activity.isFinishing) showAtLocation(target, Gravity.NO_GRAVITY, 0, 0) }
    }

    fun installLayoutListener() {
        if (layoutListener == null) {
            layoutListener = KeyboardLayoutListener(this)
        }
    }

    private fun applyHeight(height: Int) {
        // Nothing changes until fullHeight is known. For example, with fullHeight 2000 and a
        // keyboard height of 800, the target gets height 1200.
        if (fullHeight <= 0) return
        val lp = targetView?.layoutParams
        lp?.height = fullHeight - height
        targetView?.layoutParams = lp
        targetView?.requestLayout()
    }

    /**
     * One final measurement is taken before the inner listener is dropped; after that, changes
     * reach only the listener given to start.
     */
    fun detachListener() {
        updateKeyboardHeight()
        layoutListener = null
    }

    fun destroy() {
        // contentView is rootLayout here, so both calls remove from the same observer.
        contentView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        rootLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        layoutListener = null
        dismiss()
    }

    private fun updateKeyboardHeight() {
        val orientation = getOrientation()
        // The first layout in an orientation records the current bottom as its baseline and as
        // fullHeight, so it reports height 0. For example, with a baseline of 2340, a later bottom
        // of 1500 gives a keyboard height of 840.
        if ((heightByOrientation.get(orientation) ?: 0) <= 0) {
            heightByOrientation[orientation] = getVisibleBottom()
            fullHeight = (heightByOrientation[orientation] ?: 0)
        }
        val height = (heightByOrientation[orientation] ?: 0) - getVisibleBottom()
        // Listeners are notified before the stored values update, and only when the height or
        // orientation differs from the last report.
        if (height != keyboardHeight || lastOrientation != orientation) {
            notifyHeightChanged(height, orientation)
            keyboardHeight = height
            lastOrientation = orientation
        }
    }

    private fun getVisibleBottom(): Int {
        val view = contentView ?: return 0
        val rect = Rect()
        view.getWindowVisibleDisplayFrame(rect)
        return rect.bottom
    }

    private fun getOrientation(): Int {
        return anchorActivity?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT
    }

    private fun notifyHeightChanged(height: Int, orientation: Int) {
        layoutListener?.onValues(height, orientation)
        extraListener?.onValues(height, orientation)
    }

    private class KeyboardLayoutListener(private val popup: KeyboardAdjustPopup) : ValueCallback2 {
        override fun onValues(height: Int, orientation: Int) {
            // pendingOrientation starts at 0, so the first callback always goes this way. On an
            // orientation change, fullHeight is re-read from rootLayout's measured height in a
            // posted task, which replaces the baseline value before the height is applied.
            if (popup.pendingOrientation != orientation) {
                popup.pendingOrientation = orientation
                popup.rootLayout?.post {
                    popup.fullHeight = popup.rootLayout?.measuredHeight ?: 0
                    popup.applyHeight(height)
                }
            } else {
                popup.applyHeight(height)
            }
        }
    }
}
