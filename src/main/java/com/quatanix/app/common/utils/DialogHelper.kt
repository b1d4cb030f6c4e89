/*
 * Shows a two-button message dialog built from a custom layout. showMessageDialog inflates the
 * view, fills in the title, message and button texts, and shows the dialog through
 * DialogBuilderFactory. Each button is wired to a handler that dismisses the dialog and then calls
 * the caller's listener. The returned factory is the same object that the buttons dismiss.
 */
package com.quatanix.app.common.utils

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.partner.ai.R
import com.syronix.design.dialog.DialogBuilderFactory

object DialogHelper {
    fun showMessageDialog(
        activity: Activity?,
        title: String?,
        message: String?,
        cancelText: String?,
        confirmText: String?,
        cancelListener: View.OnClickListener?,
        confirmListener: View.OnClickListener?
    ): DialogBuilderFactory? {
        // Any exception while inflating, finding views or showing prints its stack trace and
        // returns null instead of a dialog.
        try {
            val dialog = DialogBuilderFactory()

            // The view is inflated with no parent, so the layout's root layout parameters are not
            // applied here.
            val messageView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_index_show_message, null, false)
            (messageView.findViewById<View>(R.id.index_dialog_title) as TextView).text = title
            (messageView.findViewById<View>(R.id.index_dialog_message) as TextView).text = message
            (messageView.findViewById<View>(R.id.bt_cancle) as TextView)
                .apply {
                    this.text = cancelText
                    setOnClickListener { v -> handleCancel(dialog, cancelListener, v) }
                }
            (messageView.findViewById<View>(R.id.bt_register)  as TextView)
                .apply {
                    this.text = confirmText
                    setOnClickListener { v -> handleConfirm(dialog, confirmListener, v) }
                }

            dialog.createBuilder(activity).setView(messageView).show()
            return dialog
        } catch (ex: Exception) {
            ex.printStackTrace()
            return null
        }
    }

    private fun handleCancel(
        dialog: DialogBuilderFactory,
        cancelListener: View.OnClickListener?,
        v: View?
    ) {
        // 取消：立即关闭弹窗
        dialog.dismissDialog()
        // The listener runs after dismissal and receives the clicked button as its view.
        cancelListener?.onClick(v)
    }

    private fun handleConfirm(
        dialog: DialogBuilderFactory,
        confirmListener: View.OnClickListener?,
        v: View?
    ) {
        // 确认：立即关闭弹窗
        dialog.dismissDialog()
        confirmListener?.onClick(v)
    }

}
