/*
 * Builds a themed dialog from a fixed layout that holds a title, a message and a progress bar, and
 * offers setters that write straight into those views. showDialog configures a new instance
 * through the same setters and calls show last, so the caller gets a visible dialog it can keep
 * feeding through setMaxProgress and updateProgress.
 */
package com.baidu.homework.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradenor.lib.R;

/**
 * Dialog with an optional title, a message and a horizontal progress bar that can run in
 * indeterminate mode.
 */
public class ProgressDialog extends Dialog {

    private final ProgressBar progressBar;
    private final TextView titleView;
    private final TextView messageView;

    public ProgressDialog(Context context) {
        super(context, R.style.common_alert_dialog_theme);
        // The content view has to be set before the findViewById lookups below, or they would find
        // nothing and return null.
        setContentView(R.layout.iknow_progress_dialog);
        progressBar = findViewById(R.id.iknow_progress_dialog_progress);
        titleView = findViewById(R.id.iknow_progress_dialog_title);
        messageView = findViewById(R.id.iknow_progress_dialog_message);
    }

    public static ProgressDialog showDialog(Context context, CharSequence title, CharSequence message,
                                            boolean indeterminate, boolean cancelable,
                                            DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitleText(title);
        dialog.setMessage(message);
        dialog.setIndeterminateMode(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
        // Null and empty text both give GONE, so an unused title takes no space instead of leaving
        // a blank row.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setIndeterminateMode(boolean indeterminate) {
        progressBar.setIndeterminate(indeterminate);
    }

    public void setMaxProgress(int max) {
        progressBar.setMax(max);
    }

    public void updateProgress(int progress) {
        // The progress bar clamps the value into its range itself; while indeterminate mode is on,
        // the value is not drawn.
        progressBar.setProgress(progress);
    }
}
