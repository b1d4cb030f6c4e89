/*
 * Dialog that hands its content to an AlertController created with it; the controller builds the
 * panel in onCreate, so title, buttons and modifier must be set through getController before the
 * dialog is first shown.
 */
package com.baidu.homework.common.ui.dialog.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.dradenor.lib.R;

/**
 * Dialog whose window is built by an {@link AlertController}.
 */
public class AlertDialog extends Dialog {

    private final AlertController controller;

    public AlertDialog(Context context) {
        this(context, R.style.common_alert_dialog_theme);
    }

    public AlertDialog(Context context, int theme) {
        super(context, theme);
        controller = new AlertController(this);
    }

    public AlertController getController() {
        return controller;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller.installContent();
    }
}
