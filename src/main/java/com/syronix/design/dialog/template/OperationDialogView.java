/*
 * Inflates a vertical body with a content text view and a close view, and forwards a tap on either
 * one to the OperationCallBack set at the moment of the tap; with none set, taps do nothing.
 * setCornerRadius swaps the content's background for a new solid-colour drawable with rounded
 * corners.
 */
package com.syronix.design.dialog.template;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syronix.design.R;
import com.syronix.design.dialog.template.callback.OperationCallBack;

/**
 * Operation (promotion) dialog body: a tappable content card with the text and a close button
 * below it.
 */
public class OperationDialogView extends LinearLayout {

    private final TextView contentView;
    private OperationCallBack callBack;

    public OperationDialogView(Activity activity, String text) {
        super(activity);
        setOrientation(VERTICAL);
        LayoutInflater.from(activity).inflate(R.layout.uxc_operation_dialog_view, this, true);
        contentView = findViewById(R.id.uxc_operation_content);
        contentView.setText(text);
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onOperationClick();
                }
            }
        });
        findViewById(R.id.uxc_operation_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onCloseClick();
                }
            }
        });
    }

    public void setCornerRadius(int radius) {
        // A new GradientDrawable replaces any background from the layout, so its colour comes from
        // uxc_dialog_bg; the radius is in pixels and applies to all four corners, for example 16
        // gives 16 px corners.
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(getContext(), R.color.uxc_dialog_bg));
        background.setCornerRadius(radius);
        contentView.setBackground(background);
    }

    public void setOperationCallBack(OperationCallBack callBack) {
        this.callBack = callBack;
    }
}
