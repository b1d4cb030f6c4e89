/*
 * The static methods pass toasts to ToastUtils; the instance methods manage one waiting dialog per
 * helper. Showing a waiting dialog first dismisses the one already held, and every loading and
 * message variant ends up in the six-argument showWaitingDialog. dismissWaitingDialog drops the
 * reference even when dismissal fails.
 */
package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import com.syronix.design.toast.ToastUtils;

/**
 * Toasts and the waiting (loading) dialog.
 */
public class DialogUtil {

    private ProgressDialog waitingDialog;

    public static void showToast(CharSequence text) {
        ToastUtils.showToast(text);
    }

    public static void showToast(Context context, String text, boolean longDuration) {
        // Shown centred, with LENGTH_LONG when longDuration is true and LENGTH_SHORT otherwise;
        // the other arguments are fixed.
        ToastUtils.postToast(context, 0, null, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT,
                Gravity.CENTER, 1, 1);
    }

    public static void showToast(Context context, int resId, boolean longDuration) {
        // The text is resolved through context, so context must not be null.
        showToast(context, context.getString(resId), longDuration);
    }

    public static void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    public void showWaitingDialog(Activity activity, String message) {
        // Cancelable, not cancelled by outside touch, with no title and no cancel listener.
        showWaitingDialog(activity, null, message, true, false, null);
    }

    /**
     * Replaces any waiting dialog this helper still shows. Nothing is shown for a finishing
     * activity.
     */
    public void showWaitingDialog(Activity activity, String title, String message, boolean cancelable,
                                  boolean cancelOnTouchOutside, DialogInterface.OnCancelListener cancelListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissWaitingDialog();
        // Cancelable and the cancel listener are passed in at creation; outside-touch cancelling
        // is set afterwards.
        waitingDialog = ProgressDialog.showDialog(activity, title, message, true, cancelable, cancelListener);
        waitingDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    private boolean isWaitingDialogShowing() {
        return waitingDialog != null && waitingDialog.isShowing();
    }

    public void dismissWaitingDialog() {
        // Only a showing dialog is dismissed; any exception is printed and not thrown, and the
        // reference is dropped either way.
        if (isWaitingDialogShowing()) {
            try {
                waitingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        waitingDialog = null;
    }

    public void showLoading(Activity activity, String message) {
        // Loading dialogs are cancelable by default and are never cancelled by outside touch.
        showLoading(activity, message, true);
    }

    public void showLoading(Activity activity, String message, boolean cancelable) {
        showWaitingDialog(activity, null, message, cancelable, false, null);
    }

    public void dismissLoading() {
        dismissWaitingDialog();
    }

    public void showMessage(Activity activity, String message) {
        // Unlike the static showMessage, which toasts, this shows a waiting dialog with the
        // message.
        showWaitingDialog(activity, message);
    }

    /**
     * Closes whatever this helper shows.
     */
    public void dismiss() {
        // ActivityDialog overrides this and also closes its alert.
        dismissWaitingDialog();
    }
}
