/*
 * Builds and shows an alert-style dialog whose whole body is a HeadImageDialogView: an image,
 * title, subtitle, content and description, plus a cancel button and a callback. The setters only
 * record values. For type 6, build assembles the view, installs a view customizer that strips the
 * stock dialog frame, and shows the dialog through the factory passed to the constructor. For any
 * other type it falls back to the inherited build.
 */
package com.syronix.design.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.dialog.DialogBuilder;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.syronix.design.dialog.template.HeadImageDialogView;
import com.syronix.design.dialog.template.callback.HeadImageCallBack;
import com.dradenor.lib.R;

public class HeadImageDialogBuilder extends DialogBuilder<HeadImageDialogBuilder> {
    private Drawable imageDrawable;
    private boolean circleHead;
    private String title;
    private String subtitle;
    /**
     * Starts as an empty string, so the view gets a non-null description when the setter is never
     * called.
     */
    private String description = "";
    private String content;
    private String cancelText;
    private HeadImageCallBack callback;
    private int cornerRadius;

    private HeadImageDialogView headView;

    /**
     * Kept as its own field so build can call the factory's showViewDialog.
     */
    private DialogBuilderFactory factory;

    public HeadImageDialogBuilder(DialogBuilderFactory iknowDialog, Activity activity, int type) {
        super(iknowDialog, activity, type);
        factory = iknowDialog;
    }

    /**
     * 设置description
     */
    public HeadImageDialogBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public HeadImageDialogBuilder setImageDrawable(Drawable imageDrawable) {
        this.imageDrawable = imageDrawable;
        return this;
    }

    public HeadImageDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public HeadImageDialogBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public HeadImageDialogBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public HeadImageDialogBuilder setCircleHead(boolean circleHead) {
        this.circleHead = circleHead;
        return this;
    }

    public HeadImageDialogBuilder setCallback(HeadImageCallBack callBack) {
        callback = callBack;
        return this;
    }

    @Override
    public AlertDialog build() {

        if (type != 6) {
            return super.build();
        }

        // Reuses a modifier already set on the builder and creates one only when none exists;
        // either way, its view customizer is replaced below.
        if (modifier == null) {
            modifier = new com.baidu.homework.common.ui.dialog.core.DialogModifier();
        }

        headView = new HeadImageDialogView(activity, title,
                subtitle,
                content, description, circleHead);

        headView.setCancelButton(cancelText);

        headView.setImageDrawable(imageDrawable);
        headView.setHeadImageCallBack(callback);

        // The radius is applied only when it is positive and the head is not a circle; a circle
        // head ignores it.
        if (cornerRadius > 0 && !circleHead) {
            headView.setCornerRadius(cornerRadius);
        }
        // Drop the default dialog background and paddings so the custom view fills the window
        modifier.setViewCustomizer(new com.baidu.homework.common.ui.dialog.core.DialogModifier.ViewCustomizer() {
            @Override
            public void customize(AlertController dialogController, View window) {
                // View.setBackground exists from API 16, so older versions keep the default
                // background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    window.setBackground(null);
                }
                // Assumes the window view's layout params are margin params; the cast throws
                // otherwise.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) window.getLayoutParams();
                marginLayoutParams.rightMargin = 0;
                marginLayoutParams.leftMargin = 0;
                window.findViewById(R.id.iknow_alert_dialog_custom_content).setPadding(0, 0, 0, 0);
            }
        });

        // Passes empty strings for the text arguments and headView as the custom view, along with
        // the builder's cancel and dismiss flags; the resulting AlertDialog is what build returns.
        return factory.showViewDialog(activity, "", "", "", null, headView, cancelable, canceledOnTouchOutside, null, modifier, true, true, dismissOnLeftClick, dismissOnRightClick, null);
    }
}
