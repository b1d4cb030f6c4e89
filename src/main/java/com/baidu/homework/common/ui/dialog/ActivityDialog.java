/*
 * Every show path goes through createAlert, which refuses a null or finishing activity and closes
 * the alert already held. It then goes through show, which puts title, view, buttons, modifier and
 * listeners on the AlertDialog's controller, records the alert and shows it. The held alert is the
 * only state of its own; all dismiss methods clear it, and the overridden dismiss also closes
 * DialogUtil's waiting dialog first. Builders from createBuilder, messageDialog and viewDialog
 * call back into showViewDialog.
 */
package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;

/**
 * Adds alert dialogs (message, custom view, builders) to the toasts and waiting dialog of
 * {@link DialogUtil}. One alert dialog is kept at a time; showing another closes it.
 */
public class ActivityDialog extends DialogUtil {

    /**
     * Called by the button wiring in show: the right button calls OnRightButtonClick, the left one
     * OnLeftButtonClick.
     */
    public interface ButtonClickListener {
        void OnLeftButtonClick();

        void OnRightButtonClick();
    }

    /**
     * The alert currently held; null when none, and replaced on every show.
     */
    private AlertDialog dialog;

    public void showDialog(Activity activity, String leftText, String rightText, ButtonClickListener listener,
                           String message) {
        // Message dialogs always use the default theme.
        AlertDialog alert = createAlert(activity, -1);
        if (alert == null) {
            return;
        }
        alert.getController().setMessage(message);
        // No title or content view, cancelable also by outside touch, empty title and buttons
        // hidden, either click dismisses, and no cancel or dismiss listener.
        show(alert, null, leftText, rightText, listener, null, true, false, null, null, true, true, true, true, null);
    }

    public AlertDialog showViewDialog(Activity activity, CharSequence title, String leftText, String rightText,
                                      ButtonClickListener listener, View contentView, boolean cancelable,
                                      boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener,
                                      DialogModifier modifier, boolean hideEmptyTitle, boolean hideEmptyButtons,
                                      boolean dismissOnLeftClick, boolean dismissOnRightClick,
                                      DialogInterface.OnDismissListener dismissListener) {
        // Default theme; every layout and dismissal flag is passed through as given.
        AlertDialog alert = createAlert(activity, -1);
        if (alert == null) {
            return null;
        }
        return show(alert, title, leftText, rightText, listener, contentView, cancelable, canceledOnTouchOutside,
                cancelListener, modifier, hideEmptyTitle, hideEmptyButtons, dismissOnLeftClick, dismissOnRightClick,
                dismissListener);
    }

    /**
     * theme is the dialog style, -1 for the default one.
     */
    public AlertDialog showViewDialog(Activity activity, CharSequence title, String leftText, String rightText,
                                      ButtonClickListener listener, View contentView, boolean cancelable,
                                      boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener,
                                      int theme, boolean dismissOnButtonClick, DialogModifier modifier) {
        // Empty title and buttons are always hidden here, one flag sets dismissal for both
        // buttons, and no dismiss listener is set.
        AlertDialog alert = createAlert(activity, theme);
        if (alert == null) {
            return null;
        }
        return show(alert, title, leftText, rightText, listener, contentView, cancelable, canceledOnTouchOutside,
                cancelListener, modifier, true, true, dismissOnButtonClick, dismissOnButtonClick, null);
    }

    private AlertDialog createAlert(Activity activity, int theme) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // The previous alert is closed before the next one is built, so two alerts from this
        // helper never overlap.
        closeDialog();
        // Only a positive theme is used: -1, 0 or any negative value gives the default
        // constructor.
        return theme > 0 ? new AlertDialog(activity, theme) : new AlertDialog(activity);
    }

    private AlertDialog show(AlertDialog alert, CharSequence title, String leftText, String rightText,
                             final ButtonClickListener listener, View contentView, boolean cancelable,
                             boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener,
                             DialogModifier modifier, boolean hideEmptyTitle, boolean hideEmptyButtons,
                             boolean dismissOnLeftClick, boolean dismissOnRightClick,
                             DialogInterface.OnDismissListener dismissListener) {
        AlertController controller = alert.getController();
        controller.setTitle(title, hideEmptyTitle);
        controller.setView(contentView);
        controller.setButtons(leftText, rightText, hideEmptyButtons, dismissOnLeftClick, dismissOnRightClick,
                new AlertController.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(boolean right) {
                        // With no listener, a click does nothing here; any dismissal is left to
                        // the controller's flags.
                        if (listener == null) {
                            return;
                        }
                        if (right) {
                            listener.OnRightButtonClick();
                        } else {
                            listener.OnLeftButtonClick();
                        }
                    }
                });
        controller.setModifier(modifier);
        alert.setCancelable(cancelable);
        alert.setCanceledOnTouchOutside(canceledOnTouchOutside);
        alert.setOnCancelListener(cancelListener);
        alert.setOnDismissListener(dismissListener);
        // Recorded before show so that the next closeDialog or show closes this alert.
        dialog = alert;
        alert.show();
        return alert;
    }

    public DialogBuilder createBuilder(Activity activity) {
        return new DialogBuilder(this, activity, DialogBuilder.TYPE_CUSTOM);
    }

    public DialogBuilder messageDialog(Activity activity) {
        return new DialogBuilder(this, activity, DialogBuilder.TYPE_MESSAGE);
    }

    public DialogBuilder viewDialog(Activity activity) {
        return new DialogBuilder(this, activity, DialogBuilder.TYPE_VIEW);
    }

    private void closeDialog() {
        // Only a showing alert is dismissed, but the field is cleared either way, so an alert
        // already hidden is just forgotten.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dialog = null;
    }

    /**
     * Both public close methods act on the same held alert and leave the waiting dialog alone.
     */
    public void dismissDialog() {
        closeDialog();
    }

    public void dismissViewDialog() {
        closeDialog();
    }

    @Override
    public void dismiss() {
        // Closes the waiting dialog first, then the held alert.
        super.dismiss();
        closeDialog();
    }
}
