/*
 * Builds and shows an alert-style dialog whose body is an OperationDialogView made from a single
 * text and wired to an operation callback. For type 5, build strips the stock dialog background,
 * side margins and content padding through a view customizer, then shows the view through the
 * factory. Other types defer to the inherited build.
 */
package com.syronix.design.dialog;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.dialog.DialogBuilder;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.syronix.design.dialog.template.OperationDialogView;
import com.syronix.design.dialog.template.callback.OperationCallBack;
import com.dradenor.lib.R;

public class OperationDialogBuilder extends DialogBuilder<OperationDialogBuilder> {

    private OperationCallBack callback;
    private OperationDialogView view;
    private String text;
    private int cornerRadius;
    private DialogBuilderFactory factory;

    public OperationDialogBuilder(DialogBuilderFactory iknowDialog, Activity activity, int type) {
        super(iknowDialog, activity, type);
        factory = iknowDialog;
    }

    public OperationDialogBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public OperationDialogBuilder setCallback(OperationCallBack callBack) {
        callback = callBack;
        return this;
    }

    @Override
    public AlertDialog build() {

        if (type != 5) {
            return super.build();
        }

        // An existing modifier is kept, and only its view customizer is replaced.
        if (modifier == null) {
            modifier = new com.baidu.homework.common.ui.dialog.core.DialogModifier();
        }
        view = new OperationDialogView(activity, text);

        // Drop the default dialog background and paddings so the custom view fills the window
        modifier.setViewCustomizer(new com.baidu.homework.common.ui.dialog.core.DialogModifier.ViewCustomizer() {
            @Override
            public void customize(AlertController dialogController, View window) {
                // setBackground is available from API 16, so older versions keep the default
                // background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    window.setBackground(null);
                }

                // The cast assumes the dialog window view has margin layout params.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) window.getLayoutParams();
                marginLayoutParams.rightMargin = 0;
                marginLayoutParams.leftMargin = 0;

                window.findViewById(R.id.iknow_alert_dialog_custom_content).setPadding(0, 0, 0, 0);
            }
        });

        // Zero, the starting value, leaves the radius unset on the view.
        if (cornerRadius > 0) {
            view.setCornerRadius(cornerRadius);
        }
        view.setOperationCallBack(callback);
        // Shows the view with empty text arguments and returns the resulting AlertDialog.
        return factory.showViewDialog(activity, "", "", "", null, view, cancelable, canceledOnTouchOutside, null, modifier, true, true, dismissOnLeftClick, dismissOnRightClick, null);
    }
}
